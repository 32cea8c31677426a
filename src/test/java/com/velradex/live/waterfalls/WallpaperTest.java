/*
 * Runs the live wallpaper engine through the WallpaperHost shadow, which draws into a bitmap, and
 * advances the main looper's clock to watch frames change. The frame option "frame_pos" and a
 * background PNG path under "bgImagePref" are saved before the engine starts. Sampled surface
 * pixels are compared with a frame drawable's first pixel by hue, within 10 degrees, rather than
 * by exact colour. The tests cover looping every 50 ms, switching the option while running, no
 * drawing while hidden, dropping frames on destroy, and every option's own frame set.
 */
package com.velradex.live.waterfalls;

import static com.velradex.live.waterfalls.CropTest.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
public class WallpaperTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Decodes the drawable and takes its top-left pixel as a sample of that frame's colour.
     */
    private static int firstFrameColor(int drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }

    /**
     * Returns the hue in degrees, from 0 up to 360.
     */
    private static float hue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /**
     * Point (10, 100) lies in the surface's left half, where the picture is transparent and the
     * frame shows through.
     */
    private static int leftPixel() {
        return WallpaperHost.surface.getPixel(10, 100);
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void engineLoopsTheSavedFramesUnderThePictureWhileVisible() throws Exception {
        // The new bitmap starts transparent, so only its right pixel is coloured. Stretched over a
        // 100-pixel-wide surface, the right half turns green and the left half stays clear.
        Bitmap picture = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        picture.setPixel(1, 0, Color.GREEN);
        File file = writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png"), picture);
        prefs.edit().putInt("frame_pos", 1).putString("bgImagePref", file.getPath()).commit();

        WallpaperService.Engine engine = WallpaperHost.start(100, 200);
        // Runs the tasks due now, which draws the first frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, WallpaperHost.surface.getPixel(90, 100));
        LeafFallingService.FallingEngine falling = (LeafFallingService.FallingEngine) engine;
        assertEquals(1, falling.frameIndex);
        int shown = leftPixel();
        idleFor(50);
        assertNotEquals(shown, leftPixel());
        // One loop, though both the new surface and the visibility start it: a frame each 50 ms.
        assertEquals(2, falling.frameIndex);

        // The option changes while the engine runs. The next frame is then drawn from option 3's
        // set, whose first drawable is frame_4a.
        prefs.edit().putInt("frame_pos", 3).commit();
        idleFor(50);
        assertEquals(hue(firstFrameColor(R.drawable.frame_4a)), hue(leftPixel()), 10);

        engine.onVisibilityChanged(false);
        WallpaperHost.surface.eraseColor(Color.TRANSPARENT);
        // 200 ms is four frame periods. A hidden engine draws nothing, so the erased surface stays
        // transparent.
        idleFor(200);
        assertEquals(Color.TRANSPARENT, leftPixel());

        engine.onDestroy();
        // Destroying the engine releases its frame bitmaps.
        assertNull(falling.frames);
    }

    @Test
    public void eachFrameOptionLoadsItsOwnSet() {
        // The array index equals the option value, so firstFrames[3] is option 3's first frame.
        int[] firstFrames = {R.drawable.frame_2a, R.drawable.frame_3a, R.drawable.frame_11a,
                R.drawable.frame_4a, R.drawable.frame_5a, R.drawable.frame_6a};
        for (int option = 0; option < firstFrames.length; option++) {
            prefs.edit().putInt("frame_pos", option).commit();
            // Each start makes a fresh surface bitmap and a new engine, which reads the option
            // just saved.
            WallpaperHost.start(100, 200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(hue(firstFrameColor(firstFrames[option])), hue(leftPixel()), 10);
        }
    }
}

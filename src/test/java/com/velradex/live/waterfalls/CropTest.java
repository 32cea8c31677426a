/*
 * Covers the crop flow from both ends. CollageClass scales a picked photo and starts
 * CroppingActivity. CroppingActivity cuts out the outlined region or trims clear borders, and its
 * reset, sliders and panel toggle are exercised. CollageClass then stores the cut-out, saves a
 * creation, and shows a crop picked from SDactivity. Screens pass data through static fields:
 * CollageClass.cropBitmap, CroppingActivity.resultBitmap, AppConstants.imagePath, and
 * SomeView.points and path. Each test therefore sets the field before building or resuming the
 * activity that reads it.
 */
package com.velradex.live.waterfalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built the same way CollageClass.savePng builds its folder. Cut-outs land in its crop
     * subfolder and creations in the folder itself.
     */
    private final File appFolder = new File(Environment.getExternalStorageDirectory(), AppConstants.appName);

    /**
     * Also used by GalleryTest. Parent folders are made first because FileOutputStream fails on a
     * missing directory. The file is returned so callers can chain getPath.
     */
    static File writePng(File file, Bitmap bitmap) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A bitmap in one colour. Color.TRANSPARENT gives every pixel zero alpha, which the trimming
     * test relies on.
     */
    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A 100 by 50 red photo is sent as "path", so CollageClass decodes it, scales it and starts
     * CroppingActivity during onCreate. CollageClass itself reads only "path" and "imagePath", not
     * "isfrom".
     */
    private CollageClass collageWithPhoto() throws Exception {
        File photo = writePng(new File(app.getCacheDir(), "photo.png"), filled(100, 50, Color.RED));
        Intent intent = new Intent(app, CollageClass.class).putExtra("path", photo.getAbsolutePath()).putExtra("isfrom", 1);
        return Robolectric.buildActivity(CollageClass.class, intent).setup().get();
    }

    /**
     * CroppingActivity takes its source from the static cropBitmap, so the field must be set
     * before the activity is built.
     */
    private CroppingActivity cropping(Bitmap source) {
        CollageClass.cropBitmap = source;
        return Robolectric.buildActivity(CroppingActivity.class).setup().get();
    }

    /**
     * Sends a single-pointer event at view-local coordinates, as a finger on the view would.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The 100 by 50 photo scales by min(width/100, height/50). On a portrait screen, say 320 by
     * 470, that is min(3.2, 9.4) = 3.2, giving 320 by 160. So the height is half the width.
     */
    @Test
    public void collageSendsThePhotoScaledToTheScreenToCropping() throws Exception {
        CollageClass collage = collageWithPhoto();
        ShadowActivity.IntentForResult crop = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(CroppingActivity.class.getName(), crop.intent.getComponent().getClassName());
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, CollageClass.cropBitmap.getWidth());
        assertEquals(screenWidth / 2, CollageClass.cropBitmap.getHeight());
    }

    @Test
    public void okKeepsOnlyTheOutlinedRegion() {
        CroppingActivity crop = cropping(filled(200, 200, Color.BLUE));
        View view = crop.findViewById(R.id.customview);
        touch(view, MotionEvent.ACTION_DOWN, 60, 40);
        touch(view, MotionEvent.ACTION_MOVE, 160, 40);
        touch(view, MotionEvent.ACTION_MOVE, 160, 160);
        touch(view, MotionEvent.ACTION_MOVE, 60, 160);
        touch(view, MotionEvent.ACTION_UP, 60, 160);
        crop.findViewById(R.id.crop_ok).performClick();

        // CollageClass.onActivityResult ignores anything but RESULT_OK, so this code is what lets
        // it read resultBitmap.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        assertEquals(Color.BLUE, CroppingActivity.resultBitmap.getPixel(140, 140));
        assertEquals(0, Color.alpha(CroppingActivity.resultBitmap.getPixel(20, 20)));
    }

    @Test
    public void okWithNoPathTrimsClearBorders() {
        Bitmap source = filled(100, 80, Color.TRANSPARENT);
        new Canvas(source).drawBitmap(filled(90, 80, Color.GREEN), 10, 0, null);
        CroppingActivity crop = cropping(source);
        crop.findViewById(R.id.crop_ok).performClick();

        assertEquals(90, CroppingActivity.resultBitmap.getWidth());
        assertEquals(80, CroppingActivity.resultBitmap.getHeight());
        assertEquals(Color.GREEN, CroppingActivity.resultBitmap.getPixel(45, 40));
    }

    @Test
    public void resetSlidersAndToggleWorkTheEditor() {
        CroppingActivity crop = cropping(filled(200, 200, Color.BLUE));
        View view = crop.findViewById(R.id.customview);
        // A short drag puts something in SomeView's static points and path, so the reset has work
        // to undo.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 50, 50);
        View reset = crop.findViewById(R.id.crop_reset);
        reset.performClick();
        assertEquals(0, SomeView.points.size());
        assertTrue(SomeView.path.isEmpty());
        assertEquals(0.5f, reset.getAlpha(), 0);
        // Touching a slider is what brings the dimmed reset button back to full alpha and makes it
        // clickable again.
        touch(crop.findViewById(R.id.seekBar3), MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1f, reset.getAlpha(), 0);
        assertTrue(reset.isClickable());

        ((SeekBar) crop.findViewById(R.id.seekBar3)).setProgress(75);
        ((SeekBar) crop.findViewById(R.id.seekBar4)).setProgress(30);
        // Both offsets are static on CroppingActivity. They are read straight after the sliders
        // are set to 75 and 30, so each value shows which slider drives which offset.
        assertEquals(100, CroppingActivity.xOffset, 0);
        assertEquals(-80, CroppingActivity.yOffset, 0);

        View panel = crop.findViewById(R.id.crop_seek);
        crop.findViewById(R.id.show_seekbar).performClick();
        // The looper is idled after each click, so any posted or animated change has run before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        crop.findViewById(R.id.show_seekbar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void collageKeepsTheCutOutSavesTheCreationAndShowsASavedCrop() throws Exception {
        CollageClass collage = collageWithPhoto();
        ShadowActivity.IntentForResult crop = shadowOf(collage).getNextStartedActivityForResult();
        // resultBitmap is set directly before RESULT_OK is delivered for request 1.
        // onActivityResult then saves a 40 by 40 PNG in crop and hands it to the canvas.
        CroppingActivity.resultBitmap = filled(40, 40, Color.GREEN);
        shadowOf(collage).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // listFiles returns null if crop was never made. That would fail here with a
        // NullPointerException, not an assertion.
        File[] crops = new File(appFolder, "crop").listFiles();
        assertEquals(1, crops.length);
        assertEquals(40, BitmapFactory.decodeFile(crops[0].getPath()).getWidth());
        // BaseCanvasView is added in code as the frame's only child.
        BaseCanvasView canvas = (BaseCanvasView) ((FrameLayout) collage.findViewById(R.id.collage_canvas)).getChildAt(0);
        assertEquals(Color.GREEN, canvas.image.getPixel(0, 0));

        // The save writes to the app folder itself, not crop, and stores the path under
        // bgImagePref. A clear (0,0) holds only while the canvas is larger than the 40 by 40
        // picture in each direction.
        collage.findViewById(R.id.collage_save).performClick();
        String saved = PreferenceManager.getDefaultSharedPreferences(app).getString("bgImagePref", null);
        assertEquals(appFolder, new File(saved).getParentFile());
        Bitmap creation = BitmapFactory.decodeFile(saved);
        assertEquals(Color.GREEN, creation.getPixel(creation.getWidth() / 2, creation.getHeight() / 2));
        assertEquals(0, Color.alpha(creation.getPixel(0, 0)));

        // collage_crops uses request code 2. AppConstants.imagePath must be set before the result
        // arrives, because that handler decodes it into the canvas.
        collage.findViewById(R.id.collage_crops).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(SDactivity.class.getName(), pick.intent.getComponent().getClassName());
        AppConstants.imagePath = writePng(new File(appFolder, "crop/blue.png"), filled(30, 30, Color.BLUE)).getPath();
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, canvas.image.getPixel(0, 0));
    }
}

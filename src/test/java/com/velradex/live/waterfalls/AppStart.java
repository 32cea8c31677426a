/*
 * Runs with WallpaperHost installed as a Robolectric shadow, so its result is console text and two
 * PNG files, not pass or fail checks. Building with setup runs create, start and resume, so the
 * screen is laid out before it is drawn into a bitmap the size of the decor view. The wallpaper
 * half depends only on WallpaperHost.start and its static surface. Between them, the main looper's
 * clock is moved forward by 260 ms, which runs whatever was posted in that span before the surface
 * is saved.
 */
package com.velradex.live.waterfalls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velradex.live.waterfalls.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=AppStart`. It starts MainActivity
 * from the launcher intent, prints the texts on screen and writes target/menu.png, then runs the
 * wallpaper engine for a few frames and writes target/wallpaper.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The intent comes from the package manager, so the activity starts the way the launcher
        // would start it. It is null if no launcher activity is declared.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getTitle());
        printTexts(screen);
        // Only the latest dialog is printed. After a fresh start that is the InfoDialog, if
        // MainActivity opened one.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("Dialog:");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        // The bitmap matches the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap menu = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(menu));
        write(menu, "target/menu.png");

        // The engine gets a 360 by 640 surface. Idling then lets work posted to the main looper
        // over 260 ms run before the surface is written out.
        WallpaperHost.start(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
        write(WallpaperHost.surface, "target/wallpaper.png");
        System.out.println("Wrote target/menu.png and target/wallpaper.png");
    }

    /**
     * Walks the tree depth first. Buttons are TextViews, so their labels print too. A hidden
     * TextView is skipped, because it fails the ViewGroup test as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Paths are relative to the working directory, so target/ must already exist, as it does in a
     * Maven build. The quality argument does not affect PNG output.
     */
    private static void write(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

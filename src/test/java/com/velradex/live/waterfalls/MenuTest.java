/*
 * Drives MainActivity from the launcher intent through the info dialog, the promo buttons, the
 * menu buttons, storage-permission gating, and the erase flow that hands a gallery or camera photo
 * to CollageClass. Activities started from the menu are read from the application shadow.
 * Permission answers are fed back by calling onRequestPermissionsResult on the activity, which
 * forwards them to its menu fragment. MediaHost answers the media store lookup for a gallery pick
 * and records the scan of the camera file.
 */
package com.velradex.live.waterfalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velradex.live.waterfalls.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * These are the two permissions PermissionHelper requests together.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Each call builds a fresh MainActivity and replaces the field, so answerPermissions always
     * answers the latest one.
     */
    private MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return activity;
    }

    /** Clicks the view and lets its press animation run out. */
    private Intent press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    private void answerPermissions(int result) {
        // The code and permission names come from the last recorded request, so PermissionHelper
        // accepts it as its own. Two results are given, one per requested permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result, result});
    }

    @Test
    public void launcherShowsMenuAndInfoDialogOnce() {
        start();
        assertEquals("More Apps", ((TextView) activity.findViewById(R.id.n_more_apps)).getText().toString());
        assertNotNull(activity.findViewById(R.id.promo6));
        assertNotNull(activity.findViewById(R.id.adView));
        // Preferences start empty, so show_dialog reads false and the dialog shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InfoDialog && dialog.isShowing());
        dialog.findViewById(R.id.ok_close).performClick();
        assertFalse(dialog.isShowing());
        // Resetting makes getLatestDialog report only what the next start opens.
        ShadowDialog.reset();
        // Closed with its box unticked, the dialog shows again on the next start.
        start();
        dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
        // Closing with the box ticked stores show_dialog as true, so the third start opens no
        // dialog.
        dialog.findViewById(R.id.ok_close).performClick();
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promoDarkensWhilePressedAndOpensItsStorePage() {
        ImageButton promo = start().findViewById(R.id.promo1);
        // ACTION_DOWN sets a colour filter on the drawable, and ACTION_UP clears it and opens the
        // store page. A tap therefore needs both events.
        promo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(promo.getDrawable().getColorFilter());
        promo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(promo.getDrawable().getColorFilter());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.aquarium.live.wallpaper.free",
                store.getDataString());
    }

    @Test
    public void settingsButtonOpensSettings() {
        start();
        assertEquals(SettingsActivity.class.getName(), press(activity.findViewById(R.id.n_settings)).getComponent().getClassName());
    }

    @Test
    public void rateUsAndMoreAppsOpenTheirPages() {
        start();
        Intent rate = press(activity.findViewById(R.id.n_rate_us));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.app_url), rate.getDataString());

        Intent moreApps = press(activity.findViewById(R.id.n_more_apps));
        assertEquals(GridViewExampleActivity.class.getName(), moreApps.getComponent().getClassName());
        GridViewExampleActivity list = Robolectric.buildActivity(GridViewExampleActivity.class, moreApps).setup().get();
        // Each row of the more-apps list opens a store page. Row 1 is checked here.
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.flower.live.wallpaper&hl=en",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void galleriesOpenOnlyWithStoragePermission() {
        shadowOf(app).grantPermissions(STORAGE);
        start();
        assertEquals(CroppedImagesActivity.class.getName(), press(activity.findViewById(R.id.n_croped_img)).getComponent().getClassName());

        shadowOf(app).denyPermissions(STORAGE);
        // Robolectric records requestPermissions as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, press(activity.findViewById(R.id.n_creations)).getAction());
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(app).getNextStartedActivity());

        // No new press: the earlier request is answered again, this time granted.
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(CreationDisplay.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eraseHandsTheGalleryPickToCollage() {
        MediaHost.register();
        MediaHost.photoPath = "/sdcard/DCIM/photo.jpg";
        shadowOf(app).grantPermissions(STORAGE);
        start();
        press(activity.findViewById(R.id.n_erase));
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        press(options.findViewById(R.id.gallery));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // AsyncTasks now run inline, so the media store lookup for the picked URI finishes inside
        // receiveResult. The idle then runs what it posted back to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent collage = shadowOf(app).getNextStartedActivity();
        assertEquals(CollageClass.class.getName(), collage.getComponent().getClassName());
        // The path comes from MediaHost's DATA row. isfrom 1 marks a gallery pick.
        assertEquals(MediaHost.photoPath, collage.getStringExtra("path"));
        assertEquals(1, collage.getIntExtra("isfrom", 0));

        // A pick that the media store has no row for opens the collage with no photo.
        MediaHost.photoPath = null;
        press(activity.findViewById(R.id.n_erase));
        press(options.findViewById(R.id.gallery));
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/4")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("path"));
        // The erase options dialog is closed once the pick is handed on, even when no path was
        // found.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cameraPhotoGoesToCollage() {
        MediaHost.register();
        // The package manager is set to report a camera before the menu starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(STORAGE);
        start();
        press(activity.findViewById(R.id.n_erase));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(Environment.getExternalStorageDirectory(), AppConstants.appName + "/temp.jpg");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // By the time the capture is started, the temp.jpg path in the app folder has already been
        // scanned through MediaHost.call.
        assertEquals(photo.getAbsolutePath(), MediaHost.scannedPath);

        // A null result intent is enough, since the photo's path was fixed before the capture.
        // That path returns as "imagePath" with isfrom 2.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent collage = shadowOf(app).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), collage.getStringExtra("imagePath"));
        assertEquals(2, collage.getIntExtra("isfrom", 0));
    }
}

/*
 * Covers three grids. CroppedImagesActivity lists the crop folder, opens ExtraActivity at a
 * position, and deletes a file on a confirmed long press. CreationDisplay lists the app folder
 * with downscaled cells and opens ExtraActivity, whose Back leads to CollageClass. SDactivity
 * returns the chosen crop's path. ExtraActivity gets a content URI from the media store before
 * starting a viewer, so MediaHost is registered before ExtraActivity is built. Missing or empty
 * folders produce a toast instead of a grid.
 */
package com.velradex.live.waterfalls;

import static com.velradex.live.waterfalls.CropTest.filled;
import static com.velradex.live.waterfalls.CropTest.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final File appFolder = new File(Environment.getExternalStorageDirectory(), AppConstants.appName);

    private static GridView grid(Activity screen) {
        return screen.findViewById(R.id.gridview);
    }

    /** The scan answers on a background thread; the viewer starts from there. */
    private static ShadowActivity.IntentForResult awaitViewer(ExtraActivity extra) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about five seconds. It returns null if no activity
        // for result was started by then.
        ShadowActivity.IntentForResult viewer = null;
        for (int i = 0; i < 250 && viewer == null; i++) {
            Thread.sleep(20);
            viewer = shadowOf(extra).getNextStartedActivityForResult();
        }
        return viewer;
    }

    @Test
    public void croppedImagesOpenInTheViewerAndDeleteOnLongPress() throws Exception {
        File first = writePng(new File(appFolder, "crop/a.png"), filled(8, 8, Color.RED));
        writePng(new File(appFolder, "crop/b.png"), filled(8, 8, Color.BLUE));
        CroppedImagesActivity screen = Robolectric.buildActivity(CroppedImagesActivity.class).setup().get();
        GridView grid = grid(screen);
        assertEquals(2, grid.getAdapter().getCount());

        // Folder listing order is not fixed, so a.png's position is read from imageFiles instead
        // of being assumed.
        int position = CroppedImagesActivity.imageFiles[0].equals(first) ? 0 : 1;
        shadowOf(grid).performItemClick(position);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(position, open.getIntExtra("id", -1));
        // Registration must come before ExtraActivity is built, because its scan goes to the media
        // store authority.
        MediaHost.register();
        ExtraActivity extra = Robolectric.buildActivity(ExtraActivity.class, open).setup().get();
        ShadowActivity.IntentForResult viewer = awaitViewer(extra);
        assertEquals(Intent.ACTION_VIEW, viewer.intent.getAction());
        // The viewer opens the URI MediaHost returns. The scanned path is the clicked file's
        // canonical path.
        assertEquals(MediaHost.scanned, viewer.intent.getData());
        assertEquals(first.getCanonicalPath(), MediaHost.scannedPath);
        // Delivering the viewer's result is what makes ExtraActivity finish.
        shadowOf(extra).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        assertTrue(extra.isFinishing());

        // The long-press listener is called directly with the cell at that position. Confirming
        // deletes the file, and after the looper idles the adapter drops to one item.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void creationsOpenInTheViewerAndBackLeadsToCollage() throws Exception {
        // The image is 1000 wide, so a 125-wide cell is one eighth of its width.
        writePng(new File(appFolder, "creation.png"), filled(1000, 800, Color.RED));
        CreationDisplay screen = Robolectric.buildActivity(CreationDisplay.class).setup().get();
        GridView grid = grid(screen);
        // Counting /proc/self/fd entries before and after getView shows whether building a cell
        // leaves a file descriptor open. This needs a system with /proc, such as Linux.
        int openFiles = new File("/proc/self/fd").list().length;
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(openFiles, new File("/proc/self/fd").list().length);
        assertEquals(125, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
        shadowOf(grid).performItemClick(0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExtraActivity.class.getName(), open.getComponent().getClassName());
        // ExtraActivity.mode is static; the test expects 0 once a creation is opened.
        assertEquals(0, ExtraActivity.mode);

        MediaHost.register();
        ExtraActivity extra = Robolectric.buildActivity(ExtraActivity.class, open).setup().get();
        // Waiting for the viewer ensures ExtraActivity's background scan is done before Back is
        // sent.
        awaitViewer(extra);
        extra.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CollageClass.class.getName(), shadowOf(extra).getNextStartedActivity().getComponent().getClassName());
        assertTrue(extra.isFinishing());
    }

    @Test
    public void savedCropsHandTheChosenPathBack() throws Exception {
        File crop = writePng(new File(appFolder, "crop/a.png"), filled(8, 8, Color.RED));
        SDactivity screen = Robolectric.buildActivity(SDactivity.class).setup().get();
        shadowOf(grid(screen)).performItemClick(0);
        assertEquals(crop.getAbsolutePath(), AppConstants.imagePath);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyAndMissingFoldersShowTheMessage() {
        // No crop folder and an empty crop folder give the same toast.
        Robolectric.buildActivity(CroppedImagesActivity.class).setup();
        assertEquals("There are no saved Images to show", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        new File(appFolder, "crop").mkdirs();
        Robolectric.buildActivity(CroppedImagesActivity.class).setup();
        assertEquals("There are no saved Images to show", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(SDactivity.class).setup();
        assertEquals("You have not saved any Images to show", ShadowToast.getTextOfLatestToast());
        // This reset matters because CreationDisplay's message equals SDactivity's. Without it,
        // SDactivity's toast would satisfy the next check even if CreationDisplay showed none.
        ShadowToast.reset();
        Robolectric.buildActivity(CreationDisplay.class).setup();
        assertEquals("You have not saved any Images to show", ShadowToast.getTextOfLatestToast());
    }
}

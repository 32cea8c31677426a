package com.velradex.live.waterfalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.velradex.live.waterfalls.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMenuAndInfoDialogOnce() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velradex.live.waterfalls");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("More Apps", ((TextView) activity.findViewById(R.id.n_more_apps)).getText().toString());
        assertNotNull(activity.findViewById(R.id.promo6));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InfoDialog && dialog.isShowing());
        ((Button) dialog.findViewById(R.id.ok_close)).performClick();
        assertFalse(dialog.isShowing());
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}

/*
 * Checks the settings screen under Robolectric. A frame option stored in the default shared
 * preferences under "frame_pos" sets the frame row's summary. Clicking the three list rows in turn
 * starts a frame picker for a result, a share chooser and a store page. Each test stores the
 * option before building the activity, so the summary shown after setup already reflects it.
 */
package com.velradex.live.waterfalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds, creates and resumes a settings activity after saving the given option.
     */
    private SettingsActivity openWithFrame(int option) {
        // commit() writes synchronously, so the value is in place before the activity reads it.
        prefs.edit().putInt("frame_pos", option).commit();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void frameRowPicksAFrameAndTheOtherRowsShareAndOpenStorePages() {
        SettingsActivity settings = openWithFrame(2);
        Preference frame = settings.findPreference("frame_pos");
        // Options count from zero while the shown names count from one: option 2 is "Waterfall 3".
        assertEquals("Selected frame:Waterfall 3", frame.getSummary());
        ListView rows = settings.getListView();

        shadowOf(rows).performItemClick(0);
        // Row 0 starts the picker for a result with request code 300, and the picker gets that
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(300, pick.requestCode);
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, pick.intent).setup().get();
        ListView frames = second.findViewById(R.id.custom_list);
        // Ticking the check box in row index 4 stores option 4 and finishes the picker. The open
        // settings summary then updates to "Waterfall 5" without being rebuilt.
        frames.getChildAt(4).findViewById(R.id.custom_chk).performClick();
        assertEquals(4, prefs.getInt("frame_pos", 0));
        assertTrue(second.isFinishing());
        assertEquals("Selected frame:Waterfall 5", frame.getSummary());

        shadowOf(rows).performItemClick(1);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Row 1 starts a chooser whose EXTRA_INTENT is the actual send intent carrying the app
        // link text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Try this live wallpaper: " + settings.getString(R.string.app_url),
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(rows).performItemClick(2);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.flower.live.wallpaper&hl=en",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void optionOutsideTheSixNamesNoFrame() {
        // The six names cover options 0 to 5, so option 6 leaves an empty name after the label.
        assertEquals("Selected frame:", openWithFrame(6).findPreference("frame_pos").getSummary());
    }
}

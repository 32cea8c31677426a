/*
 * Builds the wallpaper settings screen from XML and wires its rows: the frame row opens
 * SecondActivity, the share row sends a plain-text chooser, and two promotion rows open store
 * pages. The frame row's summary names the current frame set and is refreshed both by the
 * preference listener and when SecondActivity returns with request code 300. On creation it may
 * show the interstitial ad held by MainActivity, and it loads a banner ad.
 */
package com.velradex.live.waterfalls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.live.waterfalls.activity.MainActivity;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,Preference.OnPreferenceClickListener	{


	private SharedPreferences prefs;
	private Preference framePref;
	
	private MyImagePreference sharePref;

	/**
	 * Remembered by onPreferenceClick so onActivityResult refreshes the summary only after the
	 * frame row started SecondActivity.
	 */
	private Preference lastClicked;

	protected Uri storeUri;

	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpaper_setting);

		setContentView(R.layout.preference_main);

		// The interstitial is shown only when adFlag is false with adCount 0, or adFlag is true
		// with adCount above 0, and only once it has loaded; for example adFlag true with adCount
		// 0 shows nothing.
		if (((!MainActivity.adFlag) && (MainActivity.adCount == 0)) || (MainActivity.adFlag && (MainActivity.adCount > 0)))
		{				
			if (MainActivity.interstitialAd.isLoaded())
				MainActivity.interstitialAd.show();
		}
		AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(
            getString(R.string.test_device)).build());
		prefs = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);


		prefs.registerOnSharedPreferenceChangeListener(this);

		// These lookups need rows with these keys in wallpaper_setting, and the casts need the
		// share and promotion rows to be MyImagePreference.
		framePref = findPreference(SecondActivity.framePrefKey);

		framePref.setOnPreferenceClickListener(this);

		sharePref = (MyImagePreference) findPreference("sharing");
		sharePref.setOnPreferenceClickListener(this);
		// Set before the row is bound, since onBindView reads label and imageResource.
		sharePref.label = getResources().getString(R.string.paper_share_to);
		sharePref.imageResource = R.drawable.sharethis;

		
		MyImagePreference Rank1Preference = (MyImagePreference)findPreference("top_new1");
        MyImagePreference Rank2Preference = (MyImagePreference)findPreference("top_new2");
       	Rank1Preference.imageResource = R.mipmap.flower_icon;
       Rank1Preference.label = "Flower Live Wallpaper 3D";
        Rank2Preference.imageResource = R.drawable.aquarium_icon;
        Rank2Preference.label = "Aquarium Live Wallpaper Free";
		
        
        Rank1Preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
        	@Override
        	public boolean onPreferenceClick(Preference preference)
        	{
        		storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.flower.live.wallpaper&hl=en");
        		Intent storeIntent = new Intent(Intent.ACTION_VIEW);
        		storeIntent.setData(storeUri);	
        		startActivity(storeIntent); 
        		return false;
        	}
        });
        Rank2Preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
        	@Override
        	public boolean onPreferenceClick(Preference preference)
        	{
        		storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.aquarium.live.wallpaper.free&hl=en");
        		Intent storeIntent = new Intent(Intent.ACTION_VIEW);
        		storeIntent.setData(storeUri);	
        		startActivity(storeIntent); 
        		return false;
        	}
        });
		


		updateFrameSummary(prefs.getInt(SecondActivity.framePrefKey, 0));

	}

	/**
	 * Maps options 0 to 5 onto the frame_1 to frame_6 strings, so option 2 shows frame_3; any
	 * other value leaves the name empty and the summary ends with the colon.
	 */
	protected void updateFrameSummary(int option) {
		String frameName = "";
		if(option == 0 )
			frameName=getString(R.string.frame_1);
		else if(option == 1 )
			frameName=getString(R.string.frame_2);
		else if(option == 2)
			frameName=getString(R.string.frame_3);
		else if(option == 3 )
			frameName=getString(R.string.frame_4);
		else if(option == 4 )
			frameName=getString(R.string.frame_5);
		else if(option == 5 )
			frameName=getString(R.string.frame_6);
		framePref.setSummary(getString(R.string.frames_summary_prefix)+ ":" + frameName);
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops updateFrameSummary from being called on a destroyed activity.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if(key.equals(SecondActivity.framePrefKey)){
			updateFrameSummary(sharedPreferences.getInt(SecondActivity.framePrefKey, 0));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		lastClicked = preference;

		if(preference == sharePref)
		{
			shareApp();
		}
		else if(preference == framePref)
		{
			Intent secondActivity = new Intent(SettingsActivity.this, SecondActivity.class);
			// Passes the frame row's key as an extra under AppConstants.prefsName.
			secondActivity.putExtra(AppConstants.prefsName,
					framePref.getKey());
			startActivityForResult(secondActivity, 300);

		}
		return false;
	}
	private void shareApp()
	{
		String title= getString(R.string.share_title);
		String text = getString(R.string.share_text_prefix);
		String url = getString(R.string.app_url);


		// Sends the share text and app link as one plain-text message, and the user picks the
		// target app from a chooser titled with this screen's title.
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		myIntent.putExtra(Intent.EXTRA_TEXT, text+url);
		startActivity(Intent.createChooser(myIntent, getTitle()));
	}
	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}
	@Override
	public void onPause() {

		super.onPause();
	}
	@Override
	public void onResume() {

		super.onResume();
	}

	// Used to refresh the frame summary in preferences
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		// The summary is refreshed whatever the result code, since the choice is read back from
		// the preferences.
		if(requestCode== 300){
			if(lastClicked == framePref){
				updateFrameSummary(prefs.getInt(SecondActivity.framePrefKey, 0));
			}
		}
	}



}

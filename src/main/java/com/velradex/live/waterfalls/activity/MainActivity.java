package com.velradex.live.waterfalls.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.velradex.live.waterfalls.InfoDialog;

/**
 * Launcher. Shows the launch menu as its content and, until it is closed with its box ticked,
 * the info dialog. The ad fields are static so every screen reads them, even when MainActivity
 * never ran.
 */
public class MainActivity extends AppCompatActivity {

	public static boolean adFlag;
	public static int adCount;
	public static InterstitialAd interstitialAd = new InterstitialAd();

	private LaunchMenuFragment menuFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuFragment = new LaunchMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, menuFragment).commit();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!prefs.getBoolean("show_dialog", false)) {
			new InfoDialog(this, prefs).show();
		}
	}

	/**
	 * PermissionHelper asks through this activity, so the answer arrives here and goes on to the
	 * menu.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		menuFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}

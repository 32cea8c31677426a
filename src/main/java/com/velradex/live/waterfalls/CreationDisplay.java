/*
 * Shows the images saved in the app's folder on external storage as a grid and opens a tapped
 * image through ExtraActivity. The folder is created when it is missing. The matching files go
 * into the static imageFiles array, which ExtraActivity indexes by the tapped grid position when
 * its mode is 0. When at least one file is found, MainActivity's interstitial ad may show before
 * the grid is set up.
 */
package com.velradex.live.waterfalls;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.velradex.live.waterfalls.activity.MainActivity;

import java.io.File;
import java.io.FilenameFilter;

public class CreationDisplay extends AppCompatActivity {

	static File[] imageFiles;

	public static ActionBar actionBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_display);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("CREATIONS");
		actionBar = getSupportActionBar();

		File dir = new File(Environment.getExternalStorageDirectory().toString()+"/"+ AppConstants.appName+"/");
		if(!dir.exists()) {
			dir.mkdirs();
		}


		// Only names ending in lowercase .jpg, .jpeg or .png pass, so photo.JPG is left out.
		// listFiles returns null if the path is not a directory or cannot be read.
		imageFiles = dir.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
			}
		});



		if(imageFiles==null) {
			Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
		}
		else if(imageFiles.length==0){
			Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
		}
		else {
			// The ad shows when adFlag is false and adCount is 0, or when adFlag is true and
			// adCount is above 0, and only once it has loaded.
			if((!MainActivity.adFlag && MainActivity.adCount==0) || ((MainActivity.adFlag && MainActivity.adCount>0))){
				if(MainActivity.interstitialAd.isLoaded()){
					MainActivity.interstitialAd.show();
				}

			}
			GridView gridView = findViewById(R.id.gridview);
			gridView.setAdapter(new ImageFileAdapter(CreationDisplay.this, 0));

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{

					Intent intent = new Intent(getApplicationContext(),ExtraActivity.class);
					intent.putExtra("id",position);
					// Set before starting the activity so that ExtraActivity reads
					// CreationDisplay.imageFiles and not the cropped list.
					ExtraActivity.mode=0;
					startActivity(intent);
				}
			});

		}

	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows the jpg, jpeg and png files from the app's crop folder on external storage in a grid and
 * returns the tapped one: its absolute path goes into AppConstants.imagePath and the activity
 * finishes with RESULT_OK. If the folder cannot be listed or holds no images, a toast is shown and
 * no grid adapter is set.
 */
package com.velradex.live.waterfalls;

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

import java.io.File;
import java.io.FilenameFilter;

public class SDactivity extends AppCompatActivity  {

	static File[] creations;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		setContentView(R.layout.creation_display);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("CREATIONS");
		actionBar = getSupportActionBar();
		File file = new File(Environment.getExternalStorageDirectory().toString()+"/"+AppConstants.appName+"/crop/");
		// Creating the folder first means a first visit finds an empty folder rather than a
		// missing one; listFiles returns null when the directory cannot be read.
		file.mkdirs();
		creations = file.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
			}
		});

		if (creations==null) {
			Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
		}
		if ((creations!=null)) {
			if (creations.length==0) {
				Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
			}
			else {
				GridView gridview = findViewById(R.id.gridview);
				gridview.setAdapter(new ImageFileAdapter(this,2));


				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						// position indexes creations directly, so the grid must show files in the
						// array's order.
						AppConstants.imagePath=creations[position].getAbsolutePath();
						setResult(RESULT_OK);
						finish();
					}		
				});		
			}
		} 
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// creations is static, so clearing it here drops the file list along with the activity.
		creations=null;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();			
		} 
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows the images in the crop subfolder of the app's external storage folder as a grid. A tapped
 * image opens through ExtraActivity, and a long press deletes one after confirmation. The found
 * files are held twice: in the static imageFiles array, which ExtraActivity indexes by grid
 * position when its mode is 1, and in fileList. The delete step edits fileList and then copies it
 * back into imageFiles, so both keep the same order. onDestroy clears the static array.
 */
package com.velradex.live.waterfalls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import java.util.ArrayList;
import java.util.Collections;

public class CroppedImagesActivity extends AppCompatActivity {


    private ArrayList<File> fileList;
    private ImageFileAdapter adapter;
	static File[] imageFiles;
    /**
     * Position of the last long-pressed item, kept in a field so that the confirm button's
     * callback, which runs later, can read it.
     */
    private int selectedPosition;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_display);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("CROPPED IMAGES");
        File dir = new File(Environment.getExternalStorageDirectory().toString()+"/"+ AppConstants.appName+"/crop/");
        // The folder is not created here and execution goes on. listFiles then returns null, which
        // ends onCreate without a second message.
        if(!dir.exists()) {
            Toast.makeText(getApplicationContext(), "There are no saved Images to show", Toast.LENGTH_SHORT).show();
        }
		
		imageFiles = dir.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
			}
		});

		if(imageFiles==null) {
             return;
		}
        else if(imageFiles.length==0){
			Toast.makeText(getApplicationContext(), "There are no saved Images to show", Toast.LENGTH_SHORT).show();
            return;
		}
		else {
            // Same ad rule as the creations screen: shown for adFlag false with adCount 0, or
            // adFlag true with adCount above 0, and only when loaded.
            if ((!MainActivity.adFlag && MainActivity.adCount == 0) || ((MainActivity.adFlag && MainActivity.adCount > 0))) {
                if(MainActivity.interstitialAd.isLoaded()){
                    MainActivity.interstitialAd.show();
                }



            }
            fileList = new ArrayList<File>();
            Collections.addAll(fileList, imageFiles);
			GridView gridView = findViewById(R.id.gridview);
            adapter = new ImageFileAdapter(CroppedImagesActivity.this, 1);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent(getApplicationContext(), ExtraActivity.class);
					intent.putExtra("id", position);
                    // Selects CroppedImagesActivity.imageFiles as the array ExtraActivity reads.
                    ExtraActivity.mode=1;
					startActivity(intent);

				}
			});

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

                    selectedPosition=position;
                    new AlertDialog.Builder(CroppedImagesActivity.this)
                            .setTitle("Delete File")
                            .setMessage("Are you sure you want to delete this Image?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With files [a, b, c] and position 1 confirmed, fileList
                                    // becomes [a, c], b is deleted from storage, and imageFiles is
                                    // rebuilt as [a, c]. Later positions then line up with the
                                    // shorter list.
                                    if (imageFiles.length > 0) {
                                        if (imageFiles[selectedPosition].exists()) {
                                            // Any exception, including an out-of-range position,
                                            // is swallowed, and whatever steps already ran stay
                                            // done.
                                            try {
                                                fileList.remove(selectedPosition);
                                                imageFiles[selectedPosition].delete();
                                                imageFiles = new File[fileList.size()];
                                                for (int i = 0; i < fileList.size(); i++) {
                                                    imageFiles[i] = fileList.get(i);
                                                }
                                                if(imageFiles.length>=0) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } catch (Exception e) {

                                            }
                                        }

                                    }
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();


                    // Returning true consumes the long press, so the item click listener does not
                    // also open the image.
                    return true;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that the static array does not keep the file list after this screen is
        // destroyed.
        imageFiles=null;
    }
}

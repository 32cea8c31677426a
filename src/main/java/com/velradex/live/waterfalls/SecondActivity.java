/*
 * Lists the frame-set choices, one row per name in the frame_option111 array paired with a preview
 * image, and marks the row whose index matches the stored frame_pos value.
 */
package com.velradex.live.waterfalls;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.util.ArrayList;

public class SecondActivity extends Activity
{
	
	/**
	 * Key shared with the wallpaper engine and the settings screen; its int value is the option
	 * number loadFrames uses.
	 */
	static String framePrefKey = "frame_pos";
	
	
	private SharedPreferences prefs;
	private ArrayList<RowItem> items;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_adapter);
		
		
		prefs = PreferenceManager.getDefaultSharedPreferences(SecondActivity.this);
		
		ListView listView = findViewById(R.id.custom_list);

		items = new ArrayList<RowItem>();
		
		
		String[] frame = getResources().getStringArray(R.array.frame_option111);
		
		
		Integer[] selectImage = {R.drawable.settings_2,
								 R.drawable.settings_3,
								 R.drawable.settings_1,
								 R.drawable.settings_4,
								 R.drawable.settings_5,
								 R.drawable.settings_6};

		
		populateList(frame,selectImage);
		
		RowItemAdapter adapter = new RowItemAdapter(this, items,prefs);
		listView.setAdapter(adapter);
	}

	
	

	private void populateList(String[] frame_string,Integer[] selectImage)
	{	
		int selectedButton = prefs.getInt(framePrefKey, 0);

		for(int i = 0 ; i<frame_string.length ; i++){
		
			
			// selectImage is read with the same index, so the string array may hold at most six
			// entries; with no stored value row 0 is checked.
			RowItem item = new RowItem(frame_string[i],selectImage[i]);
			item.checked = i==selectedButton;
			
			items.add(item);			
		}
	
	}
}

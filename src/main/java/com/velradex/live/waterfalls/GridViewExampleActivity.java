/*
 * Shows a list of three other apps, each with a name and an icon, and opens a fixed store URI for
 * the tapped one through a view intent. loadItems fills the name and icon lists in matching order
 * and must run before the adapter is built from them.
 */
package com.velradex.live.waterfalls;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class GridViewExampleActivity extends Activity
{
	private ArrayList<String> itemNames;
	private ArrayList<Integer> itemIcons;
	Uri selectedUri;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);

		loadItems();

		ImageTextAdapter adapter = new ImageTextAdapter(GridViewExampleActivity.this, itemNames, itemIcons);

		ListView list = findViewById(R.id.listView1);
		list.setAdapter(adapter);
		list.setSelector(R.drawable.listselector);


		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// Positions follow the order used in loadItems. With three items only 0 to 2
				// occur, and each case sets selectedUri for that row.
				switch(position){
					case 0:
						selectedUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.birds.water.ripple&hl=en");
						break;
					case 1:
						selectedUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.flower.live.wallpaper&hl=en");
						break;
					case 2:
						selectedUri = Uri.parse(
								"https://play.google.com/store/apps/details?id=com.example.love_photo_frames_hd");
						break;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, selectedUri);
				startActivity(intent);
			}
		});


	}


	public void loadItems()
	{
		itemNames = new ArrayList<String>();
		itemNames.add("Photo Ripples Live Wallpaper");
		itemNames.add("Flower Live Wallpaper 3D");
		itemNames.add("Love Photo Frames HD");

		itemIcons = new ArrayList<Integer>();
		itemIcons.add(R.mipmap.ripple_icon);
		itemIcons.add(R.mipmap.flower_icon);
		itemIcons.add(R.mipmap.love_photo_frames_hd_project_icon);
	}
}

/*
 * Shows RowItems as rows of text, optional icon and checkbox, with the checkboxes acting as a
 * single choice. That choice is stored as a row index in SharedPreferences under
 * SecondActivity.framePrefKey. Choosing a different row moves the checked flag, saves the new
 * index and finishes the host activity.
 */
package com.velradex.live.waterfalls;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RowItemAdapter extends ArrayAdapter<RowItem> {

	private final Activity activity;
	private List<RowItem> items;
	private final SharedPreferences prefs;

	public RowItemAdapter(Activity context, List<RowItem> items,
			SharedPreferences prefs) {
		super(context, R.layout.gridview_row, items);

		this.activity = context;
		this.prefs = prefs;
		this.items = items;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// A fresh row is inflated on every call; the recycled view passed in is not used.
		View rowView = inflater.inflate(R.layout.customlist, null, true);

		TextView textView = rowView.findViewById(R.id.custom_txt);
		ImageView imageView = rowView.findViewById(R.id.custom_img);
		RowItem rowItem = items.get(position);

		textView.setText(rowItem.text);
		if (rowItem.imageRes != 0)
			imageView.setImageResource(rowItem.imageRes);
		CheckBox chk = rowView.findViewById(R.id.custom_chk);
		chk.setChecked(rowItem.checked);
		chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Index 0 is assumed when nothing is stored yet. A change on the row already
				// stored does nothing. Example: stored 2, tap row 5, so row 2 is unchecked, row 5
				// checked and 5 saved.
				int oldPosition = prefs.getInt(SecondActivity.framePrefKey, 0);
				if (oldPosition != position) {
					items.get(oldPosition).checked = false;
					items.get(position).checked = true;
					prefs.edit().putInt(SecondActivity.framePrefKey, position)
							.apply();
					notifyDataSetChanged();
					activity.finish();
				}
			}
		});

		return rowView;
	}

}

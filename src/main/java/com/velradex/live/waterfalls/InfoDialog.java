/*
 * A title-less dialog on a transparent window whose close button dismisses it. Depending on a
 * checkbox, it also writes a flag to the SharedPreferences the caller supplies.
 */
package com.velradex.live.waterfalls;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

public class InfoDialog extends Dialog {

	public Activity ownerActivity;
	private final SharedPreferences prefs;

	public InfoDialog(Activity context, SharedPreferences prefs) {
		super(context);
		ownerActivity = context;
		this.prefs = prefs;
		// Set in the constructor, before onCreate runs, so the transparent background is in place
		// when the dialog first shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView; Android throws if content
		// was already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dailog_box);

		Button closeButton = findViewById(R.id.ok_close);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox is looked up when the button is pressed, so its state at that
				// moment decides the write.
				CheckBox check = findViewById(R.id.check);
				// show_dialog is written as true only while the checkbox is ticked. The dialog
				// closes either way.
				if (check.isChecked()) {
					prefs.edit().putBoolean("show_dialog", true).apply();
				}
				dismiss();
			}
		});

	}
}

/*
 * Preference row that shows an image and a text label from its public fields, which callers set
 * after finding the preference; it never stores a value because isPersistent returns false.
 */
package com.velradex.live.waterfalls;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyImagePreference extends Preference
{

	public int imageResource  ;

	public String label;

	
	public MyImagePreference(Context context, AttributeSet attrs, int defStyle)
	{

		super(context, attrs, defStyle);

	}


	public MyImagePreference(Context context, AttributeSet attrs)
	{

		super(context, attrs);

	}


	public MyImagePreference(Context context)
	{

		super(context);

	}

	@Override
	public boolean isPersistent()
	{
		return false;
	}


	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		// The bound row layout must contain recommend_image and recommend_text.
		ImageView imageView = view.findViewById(R.id.recommend_image);

		TextView textView = view.findViewById(R.id.recommend_text);
		imageView.setImageResource(imageResource);

		textView.setText(label);

	}
}

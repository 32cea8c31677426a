/*
 * A TextView that, from every constructor, applies the shared static typeface when one is set and
 * then the White color resource.
 */
package com.velradex.live.waterfalls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomText extends TextView {

	/**
	 * Read only at construction, so assigning it later leaves existing views unchanged.
	 */
	protected static Typeface typeface;

	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	public CustomText(Context context) {
		super(context);
		applyStyle();
	}

	private void applyStyle() {

		if (typeface != null) {
			this.setTypeface(typeface);
		}
		this.setTextColor(getResources().getColor(R.color.White));
	}
}

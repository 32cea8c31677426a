/*
 * A row's label, drawable resource id (0 means no icon) and checked state.
 */
package com.velradex.live.waterfalls;

public class RowItem {

	String text;
	int imageRes;
	public boolean checked;

	public RowItem(String text, int imageRes) {
		this.text = text;
		this.imageRes = imageRes;
	}
}

/*
 * A ButtonRectangle subtype that adds only the constructor used when a layout inflates it.
 */
package com.velradex.live.waterfalls.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonRectangle1 extends ButtonRectangle {

    public ButtonRectangle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.velradex.live.waterfalls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A launch menu button showing its label. ButtonRectangle1 to ButtonRectangle4 are the same.
 */
public class ButtonRectangle extends Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A View that paints a stored bitmap centred on its canvas, or a translucent red fill when none is
 * set. setMyImage and setOriginal each keep their own mutable ARGB_8888 copy of the bitmap passed
 * in, and only the setMyImage copy is drawn.
 */
package com.velradex.live.waterfalls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;

public class BaseCanvasView extends View {

    protected String text = null;
    protected Bitmap image = null;
    protected Bitmap original;

    public ArrayList<Point> points;

    public int counter = 0;

    public BaseCanvasView(Context context) {
        super(context);
        initPoints();
    }

    private void initPoints() {
        points = new ArrayList<Point>();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (image != null) {
            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;

            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            // Offsets are half the size difference. A 100x60 image on a 400x300 canvas lands at
            // (200-50, 150-30) = (150, 120). An image larger than the canvas gets negative offsets
            // and is cut off on both sides.
            canvas.drawBitmap(image, centerX - imageWidth / 2, centerY - imageHeight / 2, null);
        } else {
            canvas.drawColor(Color.argb(100, 255, 0, 0));
        }
    }

    public void setOriginal(Bitmap original) {
        this.original = original.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setMyImage(Bitmap img) {
        image = img.copy(Bitmap.Config.ARGB_8888, true);
    }
}

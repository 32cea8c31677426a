/*
 * An ImageView on which the user traces a freehand outline over CroppingActivity.sourceBitmap
 * while a circular magnifier follows the finger. Touches extend the static path and points list,
 * which belong to the class rather than one view. onDraw paints the image, the dashed outline and
 * the magnifier, and turns CroppingActivity.resetButton on once tracing has begun. reset clears
 * the outline and turns the button off again. CroppingActivity.sourceBitmap and resetButton are
 * read directly, so they need to be set before touches arrive.
 */
package com.velradex.live.waterfalls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class SomeView extends ImageView implements View.OnTouchListener {

    /**
     * Each constructor's init call replaces this shared list. path below is not cleared by the
     * constructors, so a new view shows any earlier outline until reset is called.
     */
    static ArrayList<Point> points = new ArrayList<Point>();
    public static Path path = new Path();
    float x;
    float y;
    Context context;
    boolean isStarted = false;

    private Path circlePath;
    private Paint circlePaint;
    private Bitmap zoomIcon;
    private int radius = 100;
    private boolean isTouching;

    private Bitmap zoomBitmap;
    private Canvas zoomCanvas;
    private Matrix matrix;

    boolean pathStarted = false;
    private Paint dashPaint;

    public SomeView(Context con, Bitmap myBitmap) {
        super(con);
        context = con;
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Dashes 10 px long with 5 px gaps and a 5 px stroke; white when built from code, red when
        // inflated through the AttributeSet constructors.
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{10, 5}, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(5);
        dashPaint.setColor(Color.WHITE);
        this.setOnTouchListener(this);
        isStarted = false;
        init();

    }

    public SomeView(Context con, AttributeSet attrs) {
        super(con, attrs);
        context = con;
        setFocusable(true);
        setFocusableInTouchMode(true);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{10, 5}, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(5);
        dashPaint.setColor(Color.RED);
        this.setOnTouchListener(this);
        isStarted = false;
        init();
    }

    public SomeView(Context con, AttributeSet attrs, int defStyle) {
        super(con, attrs, defStyle);
        context = con;
        setFocusable(true);
        setFocusableInTouchMode(true);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{10, 5}, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(5);
        dashPaint.setColor(Color.RED);
        this.setOnTouchListener(this);
        isStarted = false;
        init();
    }

    void init() {
        points = new ArrayList<Point>();
        circlePath = new Path();
        PathEffect effects1 = new DashPathEffect(new float[]{10, 5}, 0);
        dashPaint.setPathEffect(effects1);

        try {
            zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom);
            // Scaled to the magnifier's square, 2 * radius = 200 px per side.
            zoomIcon = Bitmap.createScaledBitmap(zoomIcon, radius * 2, 2 * radius, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // circular clip for the magnifier, centred in a (2 * radius) square
        circlePath.moveTo((float) (radius + radius * Math.sin(Math.toRadians(0))),
                (float) (radius + radius * Math.cos(Math.toRadians(0))));
        // 361 points at one-degree steps. sin gives x and cos gives y, so with radius 100 the path
        // starts at (100, 200), the bottom middle of the square.
        for (int i = 0; i <= 360; i++) {
            circlePath.lineTo((float) (radius + radius * Math.sin(Math.toRadians(i))),
                    (float) (radius + radius * Math.cos(Math.toRadians(i))));
        }
        circlePath.close();

        matrix = new Matrix();
        zoomBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        zoomCanvas = new Canvas(zoomBitmap);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    /**
     * Copies the 2*radius square of the outlined image centred on the last touch (x, y) into
     * zoomBitmap, masked to the circle. For a touch at (300, 400) the translate is (-200, -300),
     * so image point (300, 400) lands at the bitmap centre (100, 100).
     */
    private void updateZoomBitmap() {
        zoomCanvas.setBitmap(zoomBitmap);
        matrix.setTranslate(-(x - radius), -(y - radius));
        zoomCanvas.clipPath(circlePath);
        zoomCanvas.drawColor(Color.DKGRAY);
        Bitmap bitmap = getBitmapForCircle();
        if (bitmap != null) {
            zoomCanvas.drawBitmap(bitmap, matrix, null);
        } else {
            zoomCanvas.drawColor(Color.DKGRAY);
        }
    }

    /**
     * Builds a new full-size copy of the source image with the dashed outline drawn on it, so the
     * outline also shows in the magnifier. It is rebuilt on every draw while a finger is down.
     */
    Bitmap getBitmapForCircle() {
        Bitmap homeImage = Bitmap.createBitmap(CroppingActivity.sourceBitmap.getWidth(),
                CroppingActivity.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(homeImage);
        c.save();
        c.drawBitmap(CroppingActivity.sourceBitmap, 0, 0, null);
        c.drawPath(path, dashPaint); // path is the selection path
        c.restore();
        return homeImage;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (CroppingActivity.sourceBitmap != null) {
            // The image sits at the view origin, while the magnifier below is shifted by
            // CroppingActivity.xOffset and yOffset.
            canvas.drawBitmap(CroppingActivity.sourceBitmap, 0, 0, dashPaint);
        } else {
            canvas.drawColor(Color.BLUE);
        }
        canvas.drawPath(path, dashPaint);

        // Once a path is started, every draw leaves the reset button opaque and clickable.
        if (pathStarted) {
            CroppingActivity.resetButton.setAlpha(1);
            CroppingActivity.resetButton.setClickable(true);
        }

        if (isTouching) {
            updateZoomBitmap();
        }
        if (zoomBitmap != null) {
            // The magnifier and its icon are centred on the touch point plus the activity offsets.
            // After reset, x is -1000, so their right edge lies at xOffset - 900, left of the view
            // for any offset under 900 px.
            canvas.drawBitmap(zoomBitmap, CroppingActivity.xOffset + x - radius, CroppingActivity.yOffset + y - radius, null);
        } else {
            canvas.drawCircle(CroppingActivity.xOffset + x, CroppingActivity.yOffset + y, radius, circlePaint);
        }

        canvas.drawBitmap(zoomIcon, CroppingActivity.xOffset + x - radius, CroppingActivity.yOffset + y - radius, null);
        canvas.drawCircle(CroppingActivity.xOffset + x, CroppingActivity.yOffset + y, 3, circlePaint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();

        // x and y position only the magnifier; the path below uses the raw event coordinates, so
        // this capping at CollageClass.viewWidth does not change the outline.
        x = event.getX();
        y = event.getY();

        if (x >= CollageClass.viewWidth) {
            x = CollageClass.viewWidth;
        } else if (y >= CollageClass.viewHeight) {
            y = (CollageClass.viewHeight - 3);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // The first DOWN starts the outline. Later DOWNs join the new touch to the
                // previous end with a straight segment, so lifting the finger does not break the
                // outline until reset.
                if (!pathStarted) {
                    path.moveTo(event.getX(), event.getY());
                    pathStarted = true;
                } else {
                    path.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // Only MOVE events add to points; DOWN positions go into the path but not into the
                // list.
                points.add(point);

                break;

            case MotionEvent.ACTION_UP:
                // Lifting stops magnifier updates, but zoomBitmap keeps its last content and is
                // still drawn at the last position.
                isTouching = false;

                break;
        }
        System.gc();
        // Every event triggers a redraw and is reported as handled, so the view's own touch
        // handling does not receive it.
        invalidate();
        return true;

    }

    /**
     * Clears the shared outline and points and moves the magnifier far to the left. The reset
     * button is dimmed and made unclickable, and pathStarted false makes the next DOWN begin a new
     * outline with moveTo.
     */
    public void reset() {
        path.reset();
        x = -1000;
        y = 100;
        pathStarted = false;
        points.clear();
        CroppingActivity.resetButton.setAlpha(0.5f);
        CroppingActivity.resetButton.setClickable(false);
        invalidate();
    }
}

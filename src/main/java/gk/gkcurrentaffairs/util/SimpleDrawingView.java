/*
 * Collects touch input into one Path and draws it with a black, anti-aliased, 5-pixel stroke with
 * round joins and caps. A down event starts a new subpath at the touch point, each move adds a
 * straight segment and redraws the view, and onDraw paints the whole path, so earlier strokes stay
 * on screen.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A freehand drawing surface: every finger stroke is recorded as a path and drawn.
 */
public class SimpleDrawingView extends View {

    private final Paint paint = new Paint();
    /**
     * One path holds every stroke since the view was built; nothing here ever resets it.
     */
    private final Path path = new Path();

    public SimpleDrawingView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Returning true on ACTION_DOWN is what keeps the following MOVE events coming to this
        // view; UP and any other action return false before invalidate is reached.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}

// Stand-in for the stack view pager library (com.stack.viewpager): a ViewPager that also pages vertically.
package com.stack.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OrientedViewPager extends ViewPager {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private Orientation orientation = Orientation.HORIZONTAL;

    public OrientedViewPager(Context context) {
        super(context);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** VERTICAL swaps the touch axes; the caller lays the pages out with a PageTransformer. */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        if (orientation == Orientation.VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    private boolean isVertical() {
        return orientation == Orientation.VERTICAL && getWidth() > 0 && getHeight() > 0;
    }

    /** Maps a vertical drag onto the horizontal axis the ViewPager pages on. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isVertical()) {
            return super.onInterceptTouchEvent(event);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(isVertical() ? swapXY(event) : event);
    }
}

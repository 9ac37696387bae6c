/*
 * Turns each single tap on the list into performClick on the RecyclerView itself, so a click
 * listener set on the list fires on taps anywhere over it.
 */
package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ClickRecyclerView extends RecyclerView {
    private final GestureDetectorCompat detector;

    public ClickRecyclerView(Context context) {
        this(context, null);
    }

    public ClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetectorCompat(context, new ClickListener());
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent e) {
        // The detector sees every event before children or scrolling do, and its result is
        // ignored, so normal dispatch is unchanged.
        detector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    private class ClickListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(android.view.MotionEvent e) {
            performClick();
            return true;
        }
    }
}

package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * RecyclerView for a horizontal strip inside a vertically scrolling page: once the finger moves
 * more sideways than up or down, the parents may no longer take the gesture, so the strip scrolls
 * instead of the page.
 */
public class CustomRecyclerView extends RecyclerView {
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The gesture is claimed from the first touch so that no parent can intercept a
                // horizontal swipe. It is handed back only below.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // For example, with a slop of 16, dx = 10 and dy = 30 releases the gesture, while
                // dx = 40 and dy = 30 keeps it. Once released, a parent may take over and this
                // view then receives CANCEL.
                if (dy > mTouchSlop && dy > dx) {
                    // 竖直滑动交还给父布局
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every gesture ends with the parents allowed to intercept again, so the next
                // gesture starts from a clean state.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event always reaches RecyclerView, which keeps its own scrolling.
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Advances a ViewPager's pages on a timer by posting a self-reposting Runnable to the view's own
 * message queue, and sizes its height to the tallest child. The autoScroll flag and the duration
 * interval are shared by every path that restarts the timer: attaching to the window, regaining
 * window focus and the end of a touch gesture. Detaching, losing focus and a touch down cancel it.
 * startAutoScroll clears any pending callback before posting, so at most one advance is queued at
 * a time.
 */
package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.dcloud.H5B1841EE.R;

public class AutoScrollViewPager extends ViewPager {

    private final int default_duration = 3000; //默认间隔时间 3s
    private int duration = default_duration;   //间隔时间
    private boolean autoScroll = true;         //是否自动无限滚动
    private boolean indeterminate = true;      //是否支持不规则高度

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollViewPager);
        // Styleable indices are read by position: 1 is the interval in ms, 0 the auto scroll
        // switch and 2 the indeterminate flag. At construction the pager has no children, so the
        // call below only records the flag. The first advance is scheduled later, from
        // onAttachedToWindow or onWindowFocusChanged.
        duration = array.getInt(1, default_duration);
        setAutoScrollEnabled(array.getBoolean(0, true));
        indeterminate = array.getBoolean(2, true);
        array.recycle();
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 取子View的最大高度作为自身高度
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measuring each child with an UNSPECIFIED height makes it report its natural height.
            // For example, children of 120px and 200px give an AT_MOST bound of 200px, so the
            // pager wraps the tallest page instead of filling the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        // Passing false only clears the flag. A callback that is already posted still advances one
        // page and then does not repost.
        this.autoScroll = enabled;
        if (enabled) startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScrollEnabled(autoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            setAutoScrollEnabled(autoScroll);
        } else {
            stopAutoScroll();
        }
    }

    private float startX=0;// ACTION_DOWN时记录的x值

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {

            switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Cancelling on touch down keeps the page from changing under the finger; up
                    // or cancel below restarts the full interval.
                    stopAutoScroll();
                    startX = ev.getX();
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    startAutoScroll();
                    break;
                }
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the interception path throws, the trace is printed and true claims the gesture for
        // the pager.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startAutoScroll();
                    break;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            FixedSpeedScroller.setDuration(AutoScrollViewPager.this, 500);
            // From 0 it goes to 1; from any other page it goes on to the next, and from the last
            // page back to 0.
            if (getCurrentItem() == 0) {
                setCurrentItem(getCurrentItem() + 1);
            } else {
                // Wraps with modulo, so with 5 pages, item 4 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reposts itself while auto scroll is enabled, so the loop runs until disabled or
            // stopAutoScroll removes it.
            if (autoScroll) postDelayed(autoScrollRunnable, duration);
        }
    };

    private void startAutoScroll() {
        if (getChildCount() == 0) return;
        // Removing first keeps a single pending callback. Without it, repeated starts would queue
        // several runnables, and pages would advance more often than once per duration.
        stopAutoScroll();
        postDelayed(autoScrollRunnable, duration);
    }

    private void stopAutoScroll() {
        removeCallbacks(autoScrollRunnable);
    }

}

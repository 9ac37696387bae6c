package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager 翻页时使用固定的滚动时长
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration ViewPager computes from distance and fling speed is ignored. Every page
        // change takes mDuration ms.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 给 ViewPager 换上固定时长的 Scroller
     */
    public static void setDuration(ViewPager pager, int duration) {
        try {
            // This relies on ViewPager's private field names. If they are missing, the error is
            // printed and the pager keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // A repeated call only updates the installed scroller's duration instead of wrapping
            // it again.
            if (scroller.get(pager) instanceof FixedSpeedScroller) {
                ((FixedSpeedScroller) scroller.get(pager)).mDuration = duration;
                return;
            }
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // ViewPager's own static interpolator is reused, so only the timing changes, not the
            // easing curve.
            scroller.set(pager, new FixedSpeedScroller(pager.getContext(), (Interpolator) interpolator.get(null), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

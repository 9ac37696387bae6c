package cn.com.evberia.intelligencepartybuilding.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that the user cannot swipe: pages change only from code (tabs, bottom bar, events).
 * setCurrentItem(int) jumps without the slide animation.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，让子控件处理触摸
        return false;
    }

    /**
     * Returning false keeps swipes from ever reaching the paging logic. Children still get touches
     * because nothing is intercepted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Only this form is overridden; setCurrentItem(item, true) still animates.
     */
    @Override
    public void setCurrentItem(int item) {
        // 去掉切换动画
        super.setCurrentItem(item, false);
    }
}

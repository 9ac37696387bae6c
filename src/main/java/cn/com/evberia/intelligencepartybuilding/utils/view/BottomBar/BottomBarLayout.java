package cn.com.evberia.intelligencepartybuilding.utils.view.BottomBar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Its BottomBarItem children (declared in the layout) are the tabs; a tap selects
 * the tab and reports it, and a bound ViewPager keeps the selected tab in step with its page. With
 * no BottomBarItem children, {@link #setViewPager} makes one text tab per page.
 */
public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        /**
         * @param bottomBarItem   the tab now selected
         * @param previousPosition the tab selected before
         * @param currentPosition  the tab now selected
         */
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initItems();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Rebuilds the tab list whenever a BottomBarItem not yet collected is added, both during
        // inflation and when added later from code.
        if (child instanceof BottomBarItem && !mItems.contains(child)) {
            initItems();
        }
    }

    /**
     * Collects the BottomBarItem children in order and wires their clicks.
     */
    private void initItems() {
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final BottomBarItem item = (BottomBarItem) child;
                // The tab index counts only BottomBarItem children, so other child views do not
                // shift tab numbers. Each click listener holds its index, which is why every
                // rebuild sets the listeners again.
                final int position = mItems.size();
                mItems.add(item);
                item.setOnClickListener(new MyOnClickListener(position));
            }
        }
        // Keeps the selection in range when the tab count shrinks. With no tabs it becomes 0 and
        // the loop below does nothing.
        if (mCurrentItem >= mItems.size()) {
            mCurrentItem = 0;
        }
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == mCurrentItem);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so its page changes no longer move this bar.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            // Tabs are made from the adapter only when there are none yet. Once made, a later
            // pager reuses them.
            if (mItems.isEmpty()) {
                createItemsFromAdapter();
            }
            mViewPager.addOnPageChangeListener(this);
            // 与页面同步当前选中项
            if (mViewPager.getAdapter() != null && mViewPager.getCurrentItem() < mItems.size()) {
                // Marks the tab without calling the listener or moving the pager.
                updateStatus(mViewPager.getCurrentItem());
            }
        }
    }

    /**
     * Without tabs in the layout, one tab per page is made, labelled with the page title.
     */
    private void createItemsFromAdapter() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            BottomBarItem item = new BottomBarItem(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // Falls back to a 1-based page number, so page 0 is labelled "1".
            item.setText(title != null ? title : String.valueOf(i + 1));
            item.setPadding(0, dp2px(6), 0, dp2px(6));
            // A width of 0 with weight 1 shares the bar equally between the tabs.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        initItems();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Selects a tab from code: moves the bound pager (if any) and reports the selection.
     */
    public void setCurrentItem(int currentItem) {
        // Out-of-range indexes are ignored, including any call made while there are no tabs.
        if (currentItem < 0 || currentItem >= mItems.size()) {
            return;
        }
        selectItem(currentItem);
    }

    private void selectItem(int position) {
        // Read before updateStatus overwrites mCurrentItem. Tapping the selected tab still
        // reports, with previous equal to current.
        int previous = mCurrentItem;
        updateStatus(position);
        // The pager jumps without animation. onPageSelected then sees the same position and does
        // nothing.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(mItems.get(position), previous, position);
        }
    }

    private void updateStatus(int position) {
        mCurrentItem = position;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 页面被代码切换时同步底部选中状态
        if (position >= 0 && position < mItems.size() && position != mCurrentItem) {
            // Page changes only update the tabs. The listener hears only taps and setCurrentItem.
            updateStatus(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class MyOnClickListener implements OnClickListener {
        private final int currentIndex;

        MyOnClickListener(int i) {
            this.currentIndex = i;
        }

        @Override
        public void onClick(View v) {
            selectItem(currentIndex);
        }
    }
}

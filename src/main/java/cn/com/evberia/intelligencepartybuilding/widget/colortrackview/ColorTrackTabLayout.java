package cn.com.evberia.intelligencepartybuilding.widget.colortrackview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * TabLayout whose tab titles change colour with the pager's scroll: while the user swipes from one
 * page to the next, the selected colour slides out of the old title and into the new one.
 */
public class ColorTrackTabLayout extends TabLayout {
    private static final int DEFAULT_NORMAL_COLOR = 0xFF666666;
    private static final int DEFAULT_SELECTED_COLOR = 0xFFD81E06;

    /**
     * -1 means "not set". applyPadding leaves tabs alone until setTabPaddingLeftAndRight is
     * called.
     */
    private int mTabPaddingLeft = -1;
    private int mTabPaddingRight = -1;
    private int mNormalColor = DEFAULT_NORMAL_COLOR;
    private int mSelectedColor = DEFAULT_SELECTED_COLOR;
    /**
     * Every track view created in addTab gets this fixed 15sp size.
     */
    private float mTextSizePx;
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mTrackListener = new TrackPageListener();

    public ColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        // The XML tab colours are adopted only when a distinct selected colour is given. Otherwise
        // the defaults stay.
        ColorStateList colors = getTabTextColors();
        if (colors != null) {
            int selected = colors.getColorForState(SELECTED_STATE_SET, colors.getDefaultColor());
            if (selected != colors.getDefaultColor()) {
                mNormalColor = colors.getDefaultColor();
                mSelectedColor = selected;
            }
        }
        // Selecting a tab recolours all tabs, so the unselected callback has nothing left to do.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTrackViews(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                updateTrackViews(tab.getPosition());
            }
        });
    }

    /**
     * Left and right padding of every tab, in px.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {
        mTabPaddingLeft = left;
        mTabPaddingRight = right;
        // 同步 TabLayout 自身的内边距，之后新建的 Tab 也会使用
        setIntField("tabPaddingStart", left);
        setIntField("tabPaddingEnd", right);
        // The TabLayout's first child holds the tab views.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            applyPadding(strip.getChildAt(i));
        }
    }

    @Override
    public void setTabTextColors(ColorStateList textColor) {
        super.setTabTextColors(textColor);
        if (textColor != null) {
            mNormalColor = textColor.getDefaultColor();
            // Unlike the constructor, these colours always replace the current ones. Without a
            // selected state, both colours are equal and no tracking is visible.
            mSelectedColor = textColor.getColorForState(SELECTED_STATE_SET, mNormalColor);
            updateTrackViews(getSelectedTabPosition());
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        // The listener is detached from the previous pager, so it stops driving the titles and is
        // not added twice to the same pager.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mTrackListener);
        }
        super.setupWithViewPager(viewPager, autoRefresh);
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mTrackListener);
        }
        // The colours are synced to the selected tab after any rebuild. A position of -1 (no tab
        // selected) clears every title.
        updateTrackViews(getSelectedTabPosition());
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // Only tabs without a custom view get a track view. Tabs that bring their own view are
        // never recoloured.
        if (tab.getCustomView() == null) {
            ColorTrackView trackView = new ColorTrackView(getContext());
            trackView.setText(tab.getText());
            trackView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            trackView.setColors(mNormalColor, mSelectedColor);
            tab.setCustomView(trackView);
        }
        super.addTab(tab, position, setSelected);
        // The tab view is the custom view's parent once super.addTab has attached it.
        View tabView = (View) tab.getCustomView().getParent();
        if (tabView != null) {
            applyPadding(tabView);
        }
        // A newly added unselected tab starts fully in the normal colour.
        if (setSelected || tab.isSelected()) {
            updateTrackViews(tab.getPosition());
        } else if (tab.getCustomView() instanceof ColorTrackView) {
            ((ColorTrackView) tab.getCustomView()).setSelectedRange(0, 0);
        }
    }

    /**
     * Selects the tab at {@code position} (and its page when bound to a ViewPager).
     */
    public void setCurrentItem(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        // The pager move is skipped when the position is beyond the adapter's count or the pager
        // is already on that page.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && position < mViewPager.getAdapter().getCount()
                && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void applyPadding(View tabView) {
        if (mTabPaddingLeft < 0 || tabView == null) {
            return;
        }
        ViewCompat.setPaddingRelative(tabView, mTabPaddingLeft, tabView.getPaddingTop(),
                mTabPaddingRight, tabView.getPaddingBottom());
    }

    private void setIntField(String name, int value) {
        try {
            Field field = TabLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(this, value);
        } catch (Exception e) {
            // 字段不存在时只对已有 Tab 生效
        }
    }

    /**
     * Selected colour fully on the tab at {@code selected}, off on the others.
     */
    private void updateTrackViews(int selected) {
        for (int i = 0; i < getTabCount(); i++) {
            ColorTrackView view = trackViewAt(i);
            if (view != null) {
                view.setColors(mNormalColor, mSelectedColor);
                // A range of (0, 1) colours the whole title. A range of (0, 0) leaves it in the
                // normal colour.
                view.setSelectedRange(0, i == selected ? 1 : 0);
            }
        }
    }

    private ColorTrackView trackViewAt(int position) {
        Tab tab = getTabAt(position);
        if (tab != null && tab.getCustomView() instanceof ColorTrackView) {
            return (ColorTrackView) tab.getCustomView();
        }
        return null;
    }

    private class TrackPageListener implements ViewPager.OnPageChangeListener {
        /**
         * While idle, scroll callbacks are ignored. Colours then come from tab selection instead.
         */
        private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of 0 means the pager rests on a page, which selection handles.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE || positionOffset <= 0) {
                return;
            }
            // 左边的标题：选中色从左侧退出；右边的标题：选中色从左侧进入
            ColorTrackView left = trackViewAt(position);
            ColorTrackView right = trackViewAt(position + 1);
            // Tabs outside the pair in motion are cleared, which covers jumps across several tabs.
            for (int i = 0; i < getTabCount(); i++) {
                ColorTrackView view = trackViewAt(i);
                if (view != null && view != left && view != right) {
                    view.setSelectedRange(0, 0);
                }
            }
            if (left != null) {
                // For example, at an offset of 0.3 the left title keeps the selected colour over
                // [0.3, 1] and the right title gets it over [0, 0.3].
                left.setSelectedRange(positionOffset, 1);
            }
            if (right != null) {
                right.setSelectedRange(0, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            // At rest, the colours snap to the current page so no partial range is left over.
            if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
                updateTrackViews(mViewPager.getCurrentItem());
            }
        }
    }

    /**
     * Tab title drawn in two colours: the selected colour over the horizontal fraction
     * [from, to] of the text, the normal colour elsewhere. Its id is android.R.id.text1 so the
     * tab keeps its text in it.
     */
    static class ColorTrackView extends AppCompatTextView {
        private int mNormalColor = DEFAULT_NORMAL_COLOR;
        private int mSelectedColor = DEFAULT_SELECTED_COLOR;
        private float mFrom;
        private float mTo;

        ColorTrackView(Context context) {
            super(context);
            setId(android.R.id.text1);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            setTextColor(mNormalColor);
        }

        void setColors(int normal, int selected) {
            mNormalColor = normal;
            mSelectedColor = selected;
            invalidate();
        }

        void setSelectedRange(float from, float to) {
            // Both ends are clamped to [0, 1], and to is never below from. For example, (0.7, 0.2)
            // becomes an empty range at 0.7.
            mFrom = Math.max(0, Math.min(1, from));
            mTo = Math.max(mFrom, Math.min(1, to));
            // 选中状态同时用于无障碍和测试读取
            setTextColor(mTo - mFrom >= 0.5f ? mSelectedColor : mNormalColor);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // super.onDraw is not called. The text is drawn three times through clips, using the
            // paint colour rather than the text colour.
            CharSequence text = getText();
            if (text == null || text.length() == 0) {
                return;
            }
            String str = text.toString();
            Paint paint = getPaint();
            float textWidth = paint.measureText(str);
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // The text is centred within the padding whatever the gravity. Text wider than the
            // content starts left of the padding.
            float startX = getPaddingLeft() + (contentWidth - textWidth) / 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The ascent is negative, so subtracting half of ascent + descent centres the glyphs
            // vertically.
            float baseline = getPaddingTop()
                    + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                    - (fm.ascent + fm.descent) / 2;
            float selectedLeft = startX + textWidth * mFrom;
            float selectedRight = startX + textWidth * mTo;

            // 普通颜色部分
            paint.setColor(mNormalColor);
            // The two normal-colour passes cover the areas left and right of the selected range.
            // With an empty range, together they cover the whole text.
            canvas.save();
            canvas.clipRect(0, 0, selectedLeft, getHeight());
            canvas.drawText(str, startX, baseline, paint);
            canvas.restore();
            canvas.save();
            canvas.clipRect(selectedRight, 0, getWidth(), getHeight());
            canvas.drawText(str, startX, baseline, paint);
            canvas.restore();

            // 选中颜色部分
            if (selectedRight > selectedLeft) {
                paint.setColor(mSelectedColor);
                canvas.save();
                canvas.clipRect(selectedLeft, 0, selectedRight, getHeight());
                canvas.drawText(str, startX, baseline, paint);
                canvas.restore();
            }
        }
    }
}

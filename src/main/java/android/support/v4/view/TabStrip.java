package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvilio.base.R;

public class TabStrip extends LinearLayout {

    public static final String TAG = "TabStrip";
    /**
     * 是否启用导航条
     */
    private boolean mStripEnable = false;

    /**
     * tab 视图适配器
     */
    private TabAdapter mAdapter;

    private ViewPager mPager;

    private int mSelectIndex;
    /**
     * 导航图片
     */
    private ImageView mStripImage;

    private int mStripWidth;

    private boolean mIsInit = false;

    private LinearLayout mTabViewContainer;

    private SparseArray<View> mTabViews = new SparseArray<View>();

    private int mStripOffset;

    public TabStrip(Context context) {
        super(context);
        init();
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mTabViewContainer = new LinearLayout(getContext());
        addView(mTabViewContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mStripImage = new ImageView(getContext());
        mStripImage.setScaleType(ImageView.ScaleType.MATRIX);

        mStripImage.setBackgroundResource(R.drawable.bs_strip);
        addView(mStripImage, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    public void setAdapter(TabAdapter adapter, ViewPager pager, boolean stripEnable) {
        mAdapter = adapter;
        mStripEnable = stripEnable;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = null;
            // Tabs are built once here; calling setAdapter again appends a second set of views to
            // the container.
            if (i == mSelectIndex) {
                view = mAdapter.getSelectedView(i, null, mTabViewContainer);
            } else {
                view = mAdapter.getNormalView(i, null, mTabViewContainer);
            }
            mTabViews.put(i, view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            mTabViewContainer.addView(view, params);
            view.setOnClickListener(mTabClickListener);
        }
        mPager = pager;
        // Requires a non-null pager whenever the adapter is non-null.
        mPager.setInternalPageChangeListener(mPageChangeListener);
        if (!stripEnable) {
            mStripImage.setVisibility(GONE);
        }
    }


    /**
     * Rebinds existing tab views in place by passing them as convertView, without adding new ones.
     */
    public void notifyTab() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == mSelectIndex) {
                    mAdapter.getSelectedView(i, mTabViews.get(i), mTabViewContainer);
                } else {
                    mAdapter.getNormalView(i, mTabViews.get(i), mTabViewContainer);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mStripEnable) {
            // Cleared on every layout so the strip is repositioned to the selected tab after size
            // changes.
            mIsInit = false;
            initImageView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mStripEnable) {
            // Each tab gets an equal share of the measured width, e.g. 720 px over 3 tabs gives a
            // 240 px strip. Throws if the strip is enabled and no adapter is set, and divides by
            // zero when the adapter has no tabs.
            mStripWidth = MeasureSpec.getSize(widthMeasureSpec) / mAdapter.getCount();
            ViewGroup.LayoutParams params = mStripImage.getLayoutParams();
            params.width = mStripWidth;
            mStripImage.setLayoutParams(params);
        }

    }

    /**
     * 初始化图片
     */
    private void initImageView() {
        if (!mIsInit) {
            // Offset is tab width times selected index, e.g. 720 / 3 * 2 = 480 px; integer
            // division drops any remainder.
            mStripOffset = ((getWidth() / mAdapter.getCount()) * mSelectIndex);
            // A zero-length translation with fill-after places the strip instantly without moving
            // its layout position.
            Animation animation = new TranslateAnimation(mStripOffset, mStripOffset, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(0);
            mStripImage.startAnimation(animation);
            mStripImage.setVisibility(VISIBLE);
            mIsInit = true;
        }
    }

    public View getTabView(int index) {
        // A negative index is not rejected here and reaches getChildAt.
        if (mAdapter == null || index >= mAdapter.getCount()) {
            return null;
        }
        return mTabViewContainer.getChildAt(index);
    }

    public interface TabAdapter {
        int getCount();

        View getSelectedView(int position, View convertView, ViewGroup parent);

        View getNormalView(int position, View convertView, ViewGroup parent);
    }

    public OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Finds the clicked tab by identity against the stored views; the pager then
                // triggers onPageSelected to update the tabs.
                if (mTabViews.get(i) == v) {
                    mPager.setCurrentItem(i);
                }
            }
        }
    };

    public ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            Log.e(TAG, "onPageSelected:" + mSelectIndex + " - >" + arg0);
            // Restores the old tab to its normal look before mSelectIndex changes; swapping these
            // steps would leave two tabs drawn as selected.
            mAdapter.getNormalView(mSelectIndex, mTabViews.get(mSelectIndex), mTabViewContainer);
            mSelectIndex = arg0;
            mAdapter.getSelectedView(mSelectIndex, mTabViews.get(mSelectIndex), mTabViewContainer);

            if (mStripEnable) {
                int newStripOffset = ((getWidth() / mAdapter.getCount()) * mSelectIndex);
                Log.i(TAG, "old:" + mStripOffset + " new:" + newStripOffset);
                // Animates from the last recorded offset, so mStripOffset must be updated after
                // each move to keep later animations continuous.
                Animation animation = new TranslateAnimation(mStripOffset, newStripOffset, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                mStripImage.startAnimation(animation);
                mStripOffset = newStripOffset;

            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}

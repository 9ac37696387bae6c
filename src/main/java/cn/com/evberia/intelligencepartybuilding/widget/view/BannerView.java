package cn.com.evberia.intelligencepartybuilding.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-playing banner: pages built by a {@link ViewFactory} from a data list, looping without end,
 * with dots at the bottom and, when a {@link TitleAdapter} is set, the current item's title.
 * Call {@link #start()} after setting the data; touching the banner pauses it.
 */
public class BannerView<T> extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;
    /** Virtual pages per real page, so the user can swipe both ways "forever". */
    private static final int LOOP_FACTOR = 500;

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    private LinearLayout mTitleBar;
    private TextView mTitleView;

    private final List<T> mDataList = new ArrayList<>();
    private ViewFactory<T> mViewFactory;
    private TitleAdapter<T> mTitleAdapter;
    private BannerAdapter mAdapter;
    private boolean mPlaying;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the page view of one item.
     */
    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    /**
     * Title shown over the banner for one item.
     */
    public interface TitleAdapter<T> {
        CharSequence getTitle(T item);
    }

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playing is off or fewer than two items
            // remain.
            if (!mPlaying || mDataList.size() <= 1) {
                return;
            }
            // This advances the virtual page index; the modulo in the adapter maps it back to a
            // real item.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mViewPager = new ViewPager(mContext);
        // The pager is given an id so that its state can be saved and restored.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 底部：标题在左，指示点在右
        mTitleBar = new LinearLayout(mContext);
        mTitleBar.setOrientation(LinearLayout.HORIZONTAL);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.setPadding(dp2px(10), dp2px(4), dp2px(10), dp2px(4));
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM;
        addView(mTitleBar, barParams);

        mTitleView = new TextView(mContext);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setVisibility(GONE);
        // A zero width with weight 1 gives the title the width the dots leave over, and the title
        // is cut with an ellipsis there.
        mTitleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mIndicator = new LinearLayout(mContext);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(20));
        mTitleBar.addView(mIndicator, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setViewFactory(ViewFactory<T> factory) {
        mViewFactory = factory;
    }

    public void setTitleAdapter(TitleAdapter<T> adapter) {
        mTitleAdapter = adapter;
    }

    /**
     * Replaces the items; the banner shows the first one.
     */
    public void setDataList(List<T> dataList) {
        // Pending turns are cancelled before the data changes; the caller has to call start()
        // again.
        stop();
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // A new adapter makes the pager build every page again instead of keeping views of the old
        // items.
        mAdapter = new BannerAdapter();
        mViewPager.setAdapter(mAdapter);
        initIndicator();
        if (mDataList.size() > 1) {
            // 从中间开始，左右都可以滑动
            mViewPager.setCurrentItem(mDataList.size() * (LOOP_FACTOR / 2), false);
        }
        // Called directly so the dots and title are right even when no page-selected event fires,
        // for example with a single item at 0.
        updateIndicator(mViewPager.getCurrentItem());
    }

    /**
     * Starts turning the pages (only with more than one item).
     */
    public void start() {
        mHandler.removeCallbacks(mPlayTask);
        // With zero or one item the banner never plays.
        mPlaying = mDataList.size() > 1;
        if (mPlaying) {
            mHandler.postDelayed(mPlayTask, INTERVAL);
        }
    }

    private void stop() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    private void initIndicator() {
        mIndicator.removeAllViews();
        // A single item shows no dots.
        mIndicator.setVisibility(mDataList.size() > 1 ? VISIBLE : GONE);
        int size = dp2px(6);
        for (int i = 0; i < mDataList.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp2px(4);
            mIndicator.addView(dot, params);
        }
    }

    private void updateIndicator(int pagerPosition) {
        if (mDataList.isEmpty()) {
            mTitleView.setVisibility(GONE);
            return;
        }
        // Maps a virtual page to its item; e.g. page 752 with 3 items is item 2.
        int real = pagerPosition % mDataList.size();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
        if (mTitleAdapter != null) {
            CharSequence title = mTitleAdapter.getTitle(mDataList.get(real));
            mTitleView.setText(title);
            // An empty title hides the text and removes the shaded strip behind the dots.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
            mTitleBar.setBackgroundColor(TextUtils.isEmpty(title) ? Color.TRANSPARENT : 0x66000000);
        } else {
            mTitleView.setVisibility(GONE);
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时暂停轮播，抬起后继续
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mPlaying) {
                    mHandler.removeCallbacks(mPlayTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPlaying) {
                    mHandler.removeCallbacks(mPlayTask);
                    mHandler.postDelayed(mPlayTask, INTERVAL);
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so swipes still reach the pager.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only resumes if it was playing; detaching cancels the task but keeps mPlaying.
        if (mPlaying) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mDataList.size();
            // With zero or one item the count equals the item count, so there is no looping and no
            // swipe past the single page.
            return size > 1 ? size * LOOP_FACTOR : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = position % mDataList.size();
            View view;
            if (mViewFactory != null) {
                view = mViewFactory.create(mDataList.get(real), real, container);
            } else {
                view = new View(mContext);
            }
            // A factory may return a view that is still attached elsewhere. It is detached first,
            // since addView refuses a child that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows call statistics in portrait as two swipeable pages, one for sent and one for received
 * data, with a tab strip bound to the pager. Both adapters share TAG_SEND and TAG_RECV, so
 * position 0 is the send page and position 1 the receive page in each. The page adapter creates
 * each list view lazily and keeps it in a fragment field. updateData then pushes the same data
 * list to whichever of those views already exist. Setup runs in onViewCreated: the views are
 * looked up in the root kept by initView, and tab views are built with the activity taken in
 * onCreate.
 */
package com.lanvilio.callscreen.statistic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.TabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.callscreen.view.TalkingStatisticsListView;
import com.lanvilio.common.CallManager;

import java.util.List;

public class TalkingStatisticsPortFragment extends BaseTalkingStatisticsFragment {
    public static final String TAG = "TalkingStatisticsPortFragment";

    /**
     * Page and tab positions. TAG_MAX is the page count returned by both adapters, so adding a
     * page means raising it and handling the new position in every switch below.
     */
    private static final int TAG_SEND = 0;
    private static final int TAG_RECV = 1;

    private static final int TAG_MAX = 2;

    /**
     * Activity captured in onCreate; the tab adapter builds its TextViews with it.
     */
    private Context mContext;

    private ViewPager mViewPager;
    private TabStrip mTabStrip;

    /**
     * Stay null until the pager first asks for that position. They are kept after destroyItem, so
     * each page is one instance for the fragment's life.
     */
    private TalkingStatisticsListView mRecDataView;
    private TalkingStatisticsListView mSendDataView;
    /**
     * Root view handed to initView; onViewCreated looks up the tab strip and pager inside this,
     * not in its own view argument.
     */
    private View mLayer;

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_fragment_statistics_port;
    }

    @Override
    protected void initView(View view) {
        mLayer = view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mLayer must already be set by initView, or these lookups throw a NullPointerException.
        mTabStrip = (TabStrip) mLayer.findViewById(R.id.tabStrip);
        mViewPager = (ViewPager) mLayer.findViewById(R.id.pager);
        mViewPager.setAdapter(new StaticsticsPageAdapter());
        mTabStrip.setAdapter(new TabAdapter(), mViewPager, true);
        // Feeds CallManager's cached statistic in at once; updateData skips any page whose view
        // the pager has not created yet.
        onCallStatisticUpdated(CallManager.getInstance().getCachedCallStatistic());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void updateData(List<TalkingStatisticsListView.ITalkingStatisticsData> data) {
        if (mRecDataView != null) {
            mRecDataView.updateData(data);
        }
        if (mSendDataView != null) {
            mSendDataView.updateData(data);
        }
    }

    /**
     * Supplies two tab labels. getNormalView and getSelectedView build identical TextViews and
     * differ only in text color: dark for normal, primary blue for selected.
     */
    public class TabAdapter implements TabStrip.TabAdapter {

        @Override
        public int getCount() {
            return TAG_MAX;
        }

        @Override
        public View getNormalView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Only a fresh TextView is styled; a reused convertView keeps its size, margins and
            // gravity, and only its color and text are reset below.
            if (convertView == null) {
                tv = new TextView(mContext);
                // Dimensions come back in pixels and are applied with COMPLEX_UNIT_PX, so the
                // dimen's own unit is not scaled a second time as sp.
                int textSize = getResources().getDimensionPixelOffset(R.dimen.tk_cs_tab_text_size);
                int paddingTop = getResources()
                        .getDimensionPixelOffset(R.dimen.tk_cs_item_padding_top);
                int paddingBottom = getResources()
                        .getDimensionPixelOffset(R.dimen.tk_cs_item_padding_bottom);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) tv.getLayoutParams();
                // A new TextView has no layout params yet, so this branch runs and turns the item
                // top and bottom paddings into vertical margins around a centred, wrap-content
                // tab.
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    lp.topMargin = paddingTop;
                    lp.bottomMargin = paddingBottom;
                }

                tv.setLayoutParams(lp);
                tv.setGravity(Gravity.CENTER);
                // setTextAlignment exists only from API 17, so older devices rely on setGravity
                // alone.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            } else {
                tv = (TextView) convertView;
            }

            tv.setTextColor(getResources().getColor(R.color.tk_text_dark));
            // A position other than TAG_SEND or TAG_RECV leaves the text as it was, which for a
            // fresh view is empty.
            switch (position) {
                case TAG_SEND:
                    tv.setText(getResources().getText(R.string.tk_cs_tab_send));
                    break;
                case TAG_RECV:
                    tv.setText(getResources().getText(R.string.tk_cs_tab_recv));
                    break;
            }
            return tv;
        }

        @Override
        public View getSelectedView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                tv = new TextView(mContext);
                int textSize = getResources().getDimensionPixelOffset(R.dimen.tk_cs_tab_text_size);
                int paddingTop = getResources()
                        .getDimensionPixelOffset(R.dimen.tk_cs_item_padding_top);
                int paddingBottom = getResources()
                        .getDimensionPixelOffset(R.dimen.tk_cs_item_padding_bottom);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) tv.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    lp.topMargin = paddingTop;
                    lp.bottomMargin = paddingBottom;
                }

                tv.setLayoutParams(lp);
                tv.setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            } else {
                tv = (TextView) convertView;
            }

            // The only difference from getNormalView: this color marks the selected tab.
            tv.setTextColor(getResources().getColor(R.color.bs_primary_blue));
            switch (position) {
                case TAG_SEND:
                    tv.setText(getResources().getText(R.string.tk_cs_tab_send));
                    break;
                case TAG_RECV:
                    tv.setText(getResources().getText(R.string.tk_cs_tab_recv));
                    break;
            }
            return tv;
        }
    }

    /**
     * Each page view is created once, cached in a fragment field, and reused. It is added to the
     * container only while it is not already a child of it, so a view that is already attached is
     * never added twice.
     */
    public class StaticsticsPageAdapter extends PagerAdapter {

        /**
         * TAG_RECV yields the received view; every other position, TAG_SEND included, falls into
         * the default branch and yields the sent view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            switch (position) {
                case TAG_RECV: {
                    if (mRecDataView == null) {
                        mRecDataView = new TalkingStatisticsListView(getContext());
                        // init runs once per view, when it is created; later calls reuse the
                        // cached view as is.
                        mRecDataView.init(1);
                    }
                    // A view can have only one parent, and addView throws if it still has one. A
                    // view left in another container is therefore detached first, and a view
                    // already in this container is not added again.
                    if (mRecDataView.getParent() != container) {
                        if (mRecDataView.getParent() != null) {
                            ((ViewGroup) mRecDataView.getParent()).removeView(mRecDataView);
                        }
                        container.addView(mRecDataView);
                    }
                    v = mRecDataView;
                    break;
                }
                case TAG_SEND:
                default: {
                    if (mSendDataView == null) {
                        mSendDataView = new TalkingStatisticsListView(getContext());
                        mSendDataView.init(2);
                    }
                    if (mSendDataView.getParent() != container) {
                        if (mSendDataView.getParent() != null) {
                            ((ViewGroup) mSendDataView.getParent()).removeView(mSendDataView);
                        }
                        container.addView(mSendDataView);
                    }
                    v = mSendDataView;
                    break;
                }
            }
            // The view itself is the page key, which isViewFromObject compares by identity.
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            YLog.i(TAG, "destroyItem " + position);
            // Only detaches the view; the field still holds it, so instantiateItem later re-adds
            // the same instance with its data intact.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return TAG_MAX;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    protected void println(String msg) {
        TalkManager.getInstance().print(Log.VERBOSE, TAG, msg);
    }
}

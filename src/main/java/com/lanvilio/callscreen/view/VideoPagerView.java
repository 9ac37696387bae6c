/*
 * Hosts a two-page pager for the call screen: page 0 is a zoomable container wrapping a remote
 * video view for a shared screen, and page 1 is the double video view. Call-manager callbacks
 * update the screen-share flag, then on the main thread post a talk event, toggle the tip overlay
 * and call updatePage. updatePage rebuilds the shared-screen view and moves to the matching page;
 * a move back to page 1 is put off until the next visibility change if the window is not visible.
 * Swiping between pages works only while a share exists and only with a single finger. Most other
 * public methods forward to the double video view.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.common.CallManager;
import com.lanvilio.utils.ActionLog;

public class VideoPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener,
        AudioVideoLayer.SmallVideoCallback, ZoomLayout.ZoomListener {
    protected static final String TAG = "VideoPagerView";
    public static final int INDEX_SHARE_SCREEN = 0;
    public static final int INDEX_DOUBEL_VIDEO_SCREEN = 1;
    private ViewPager mViewPager;
    /**
     * Written by the call-manager callbacks and read by page selection, the indicator and touch
     * handling.
     */
    private boolean mHasScreenShare;
    private ZoomLayout mShareScreenContainer;
    private ViewGroup mToastViewContainer;
    private ImageView mLoadingImg;
    private RemoteVideoView mShareScreenView;
    private DoubleVideoView mDoubleVideoView;
    private TextView mToastView;
    private AudioVideoLayer.VidePageIndicatorCreator mVidePageIndicatorCreator;
    /**
     * -1 means no page change is pending; any other value is the page index that
     * onVisibilityChanged applies once and then clears.
     */
    private int mDelayChangePage = -1;

    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread whatever thread
     * delivers the callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CallManager.CallListener mCallListener = new CallManager.CallAdapter() {

        @Override
        public void onScreenShare(boolean hasScreenShare) {
            YLog.i(TAG, "onScreenShare " + hasScreenShare);
            // The flag is set at once on the calling thread. The posted runnable reads the field
            // when it runs, so it acts on the newest value even if several callbacks arrive before
            // it runs.
            mHasScreenShare = hasScreenShare;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mHasScreenShare) {
                        TalkManager.getInstance().postTalkEvent(8, null);
                        // The tip overlay appears when a share starts and stays up until
                        // onScreenShareEstablish or a share-off callback hides it.
                        mToastViewContainer.setVisibility(VISIBLE);
                    } else {
                        TalkManager.getInstance().postTalkEvent(9, null);
                        mToastViewContainer.setVisibility(GONE);
                    }
                    updatePage();
                }
            });
        }

        @Override
        public void onScreenShareEstablish() {
            post(new Runnable() {
                @Override
                public void run() {
                    // Hides the tip only if it is still showing, so this call does nothing once a
                    // share-off callback has already hidden it.
                    if (null != mToastViewContainer && mToastViewContainer.getVisibility() == VISIBLE) {
                        mToastViewContainer.setVisibility(GONE);
                    }
                }
            });
        }

        @Override
        public void onScreenShareReset() {
            YLog.i(TAG, "onScreenShareReset " + mHasScreenShare);
            // Reads the field at call time because updatePage swaps in a new RemoteVideoView on
            // every share start.
            if (null != mShareScreenView) {
                mShareScreenView.setVideoType(4);
            }
        }
    };

    public VideoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skips init in the layout editor, because init registers with CallManager and inflates
        // runtime layouts.
        if (isInEditMode()) {
            return;
        }
        init();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        YLog.i(TAG, "onVisibilityChanged");
        // Applies the page move that updatePage recorded while the window was hidden. It runs on a
        // visibility change of this view or any ancestor, and resetting to -1 makes it happen only
        // once.
        if (mDelayChangePage != -1) {
            mViewPager.setCurrentItem(mDelayChangePage, false);
            updateIndicator(mViewPager.getCurrentItem());
            YLog.i(TAG, "pageIndex : " + mViewPager.getCurrentItem());
            mDelayChangePage = -1;
        }
    }

    protected void init() {
        YLog.i(TAG, "init()");
        // The pager is added before the tip layout is inflated, so the tip, as a later child,
        // draws above the pages.
        mViewPager = new MyViewPager(getContext(), null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mViewPager, lp);
        mViewPager.setFocusable(false);

        mDoubleVideoView = new DoubleVideoView(getContext(), null);
        RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDoubleVideoView.setLayoutParams(pageLayoutParams);

        mShareScreenContainer = new ZoomLayout(getContext(), null);
        mShareScreenContainer.setAlwaysCanScrollHorizontally(-1);
        mShareScreenContainer.setZoomListener(this);
        RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mShareScreenContainer.setLayoutParams(shareLayoutParams);

        // Inflating with this view as root attaches the tip layout directly to it; the tip stays
        // hidden until onScreenShare(true).
        LayoutInflater.from(getContext()).inflate(R.layout.tk_sharescreen_tip, this);
        mToastViewContainer = findViewById(R.id.share_screen_tip_window);
        mToastViewContainer.setVisibility(GONE);
        mToastView = findViewById(R.id.textView);
        mLoadingImg = findViewById(R.id.image);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_dialog_loading);
        mLoadingImg.setImageDrawable(drawable);
        ((Animatable) mLoadingImg.getDrawable()).start();

        mShareScreenView = new RemoteVideoView(getContext(), null);
        RelativeLayout.LayoutParams shareScreenLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mShareScreenContainer.addZoomView(mShareScreenView, shareScreenLayoutParams);

        mShareScreenView.setVideoType(4);

        // Paired with the unregister in onDetachedFromWindow; nothing in this class registers it
        // again after a reattach.
        CallManager.getInstance().registerCallListener(mCallListener);

        // The share state is read synchronously, so a share that was already active before this
        // view existed is honoured; initIndicator uses it to pick page 0.
        mHasScreenShare = CallManager.getInstance().hasScreenShare();
        YLog.i(TAG, "init : " + mHasScreenShare);
        mViewPager.setAdapter(new MyAdapter());
        // Always starts on the double-video page; initIndicator moves to page 0 if a share is
        // already active.
        mViewPager.setCurrentItem(INDEX_DOUBEL_VIDEO_SCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The real screen size is captured once. The check below compares against both x and
            // y, so the edges match in either orientation.
            Point displayPoint = DisplayUtils.getRealScreenSize(getContext());
            mViewPager.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 滚动到页面边界时偏移一个像素
                    if (scrollX == -displayPoint.x || scrollX == -displayPoint.y || scrollX == displayPoint.x || scrollX == displayPoint.y || scrollX == 0) {
                        if (mViewPager.getCurrentItem() == 0) {
                            mViewPager.scrollBy(1, 0);
                        } else {
                            mViewPager.scrollBy(-1, 0);
                        }
                    }
                    Log.i(TAG, "scrollX" + scrollX + ",scrollY" + scrollY + ",oldScrollX " + oldScrollX + ",oldScrollY" + oldScrollY);
                }
            });
        }
    }

    /**
     * Has exactly two fixed pages whose views are created once in init and reused. After
     * destroyItem, the same instance is added back the next time its page is instantiated.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            YLog.i(TAG, "instantiateItem " + position);
            switch (position) {
                case INDEX_SHARE_SCREEN:
                    // The parent check stops the same view from being added twice, which would
                    // throw because a view can have only one parent.
                    if (mShareScreenContainer.getParent() == null) {
                        container.addView(mShareScreenContainer);
                    }
                    return mShareScreenContainer;
                case INDEX_DOUBEL_VIDEO_SCREEN:
                    if (mDoubleVideoView.getParent() == null) {
                        container.addView(mDoubleVideoView);
                    }
                    return mDoubleVideoView;
                default:
                    throw new IllegalArgumentException("position out of bound " + position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            YLog.i(TAG, "destroyItem " + position);
            // Removes the page from the pager but keeps the instance in its field for reuse.
            container.removeView((View) object);
        }
    }

    private synchronized void updatePage() {
        YLog.i(TAG, "updatePage : " + mHasScreenShare);
        if (mHasScreenShare) {
            YLog.i(TAG, "show share Page ");
            // On share start it jumps to page 0 with animation and always puts a new
            // RemoteVideoView into the zoom container, so the page shows a fresh video view of
            // type 4.
            mViewPager.setCurrentItem(0, true);
            if (null != mShareScreenView) {
                // The old view is removed first, so the container holds one shared-screen view at
                // a time.
                mShareScreenContainer.removeView(mShareScreenView);
            }
            mShareScreenView = new RemoteVideoView(getContext(), null);
            mShareScreenView.setVideoType(4);

            RelativeLayout.LayoutParams shareScreenLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mShareScreenContainer.addZoomView(mShareScreenView, shareScreenLayoutParams);
        } else {
            YLog.i(TAG, "hide share Page ");
            if (null != mShareScreenView) {
                // The field still points to the removed view afterwards, so onScreenShareReset
                // keeps acting on that instance.
                mShareScreenContainer.removeView(mShareScreenView);
            }
            // Window visibility, not view visibility, decides the case. While hidden, page 1 is
            // stored for onVisibilityChanged to apply; the indicator is then updated there too.
            if (getWindowVisibility() != VISIBLE) {
                mDelayChangePage = 1;
                YLog.i(TAG, "delayChangePage : " + mDelayChangePage);
            } else {
                mViewPager.setCurrentItem(INDEX_DOUBEL_VIDEO_SCREEN, true);
                updateIndicator(mViewPager.getCurrentItem());
                YLog.i(TAG, "pageIndex : " + mViewPager.getCurrentItem());
            }

        }
    }

    /**
     * Call this after setVidePageIndicatorCreator, or the creator gets no create callback. The
     * page-change listener is only attached here, so onPageSelected does nothing before this call.
     */
    public void initIndicator() {
        if (null != mVidePageIndicatorCreator) {
            mVidePageIndicatorCreator.onVidePageIndicatorCreate(mViewPager, mHasScreenShare);
        }
        mViewPager.addOnPageChangeListener(this);
        if (mHasScreenShare) {
            // Set after the listener is attached, so the move to page 0 reaches onPageSelected and
            // updates the indicator.
            mViewPager.setCurrentItem(INDEX_SHARE_SCREEN);
        }
    }

    /**
     * 切换屏幕
     */
    public void changeScreen() {
        // A no-op without a share, matching the pager's refusal to swipe then. Both branches reset
        // the big video scale and call scale(0) on the zoom container, whichever page is left.
        if (!mHasScreenShare) {
            return;
        }
        if (mViewPager.getCurrentItem() == INDEX_SHARE_SCREEN) {
            mViewPager.setCurrentItem(INDEX_DOUBEL_VIDEO_SCREEN);
            mDoubleVideoView.resetBigVideoScale();
            mShareScreenContainer.scale(0);
        } else {
            mViewPager.setCurrentItem(INDEX_SHARE_SCREEN);
            mDoubleVideoView.resetBigVideoScale();
            mShareScreenContainer.scale(0);
        }
    }

    public void setVidePageIndicatorCreator(AudioVideoLayer.VidePageIndicatorCreator creator) {
        mVidePageIndicatorCreator = creator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YLog.i(TAG, "onDetachedFromWindow");
        CallManager.getInstance().unregisterCallListener(mCallListener);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        YLog.i(TAG, "onPageSelected " + position + " hasScreenShare:" + mHasScreenShare);
        updateIndicator(position);
        if (position == INDEX_DOUBEL_VIDEO_SCREEN) {
            // On API 26 and above, 200 ms after page 1 is selected, the pager is scrolled one
            // pixel to the right.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mViewPager.scrollBy(1, 0);
                    }
                }
            }, 200);
        }
    }

    private void updateIndicator(int position) {
        if (null != mVidePageIndicatorCreator) {
            // Passes the current share flag along, so the indicator can reflect whether page 0
            // exists; it does nothing when no creator is set.
            mVidePageIndicatorCreator.onVidePageIndicatorUpdate(mViewPager, position, mHasScreenShare);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setMute(boolean isMute) {
        mDoubleVideoView.setMute(isMute);
    }

    @Override
    public void setVolumnMute(boolean isVolumnMute) {
        mDoubleVideoView.setVolumnMute(isVolumnMute);
    }

    @Override
    public void setVideoMarginBottom(int left, int top, int right, int bottom) {
        mDoubleVideoView.setVideoMarginBottom(left, top, right, bottom);
    }

    @Override
    public void setSmallVideoMinizimeLsnr(AudioVideoLayer.OnSmallVideoHiddenListner hiddenlnr) {
        mDoubleVideoView.setSmallVideoMinizimeLsnr(hiddenlnr);
    }

    @Override
    public void setStopMyVideo(boolean isStop) {
        mDoubleVideoView.setStopMyVideo(isStop);
    }

    public boolean isDragTargetTouchDown() {
        return mDoubleVideoView.isDragTargetTouchDown();
    }

    public boolean isInDragTargetRect(MotionEvent motionEvent) {
        return mDoubleVideoView.isInDragTargetRect(motionEvent);
    }

    /**
     * On page 0, volume adjustment is off while the container is zoomed past 1.0 (for example 1.5)
     * or more than one finger is down; page 1 asks the double video view. Any other index leaves
     * it true.
     */
    public boolean isVolumnAdjustEnabled() {
        boolean enabled = true;
        int index = mViewPager.getCurrentItem();
        if (index == INDEX_SHARE_SCREEN) {
            if ((mShareScreenContainer.getScale() > 1.0F) || !mShareScreenContainer.isSingleFinger()) {
                enabled = false;
            }
        } else if (index == INDEX_DOUBEL_VIDEO_SCREEN) {
            enabled = mDoubleVideoView.isVolumnAdjustEnabled();
        }
        return enabled;
    }

    public boolean isSingleFinger() {
        // Single finger counts only if both pages report it; this gates both interception and
        // touch handling in the pager.
        return mShareScreenContainer.isSingleFinger() && mDoubleVideoView.isSingleFinger();
    }

    @Override
    public void onZoomMax() {
        // Called by the zoom container when it reaches its upper zoom limit; the lower limit gets
        // its own toast below.
        ToastUtil.toast(getContext(), R.string.tk_zoom_max);
    }

    @Override
    public void onZoomMin() {
        ToastUtil.toast(getContext(), R.string.tk_zoom_min);
    }

    public void onHoldByHim(boolean b) {
        mDoubleVideoView.onHoldByHim(b);
    }

    public void onMuteByHim(boolean b) {
        mDoubleVideoView.onMuteByHim(b);
    }

    public void updateIcons() {
        mDoubleVideoView.updateIcons();
    }

    public void setAdjustingVolumn(boolean b) {
        mDoubleVideoView.setAdjustingVolumn(b);
    }

    public void setSmallVideoMinimize(boolean minimize) {
        mDoubleVideoView.setSmallVideoMinimize(minimize);
    }

    public boolean isSmallVideoLocal() {
        return mDoubleVideoView.isSmallVideoLocal();
    }

    public void setSmallVideoLocal(boolean isLocal) {
        mDoubleVideoView.setSmallVideoLocal(isLocal);
    }

    public void setSmallVideoVisible(boolean visible) {
        mDoubleVideoView.setSmallVideoVisible(visible);
    }

    public void lockLayer(boolean locked) {
        mDoubleVideoView.lockLayer(locked);
    }

    /**
     * 重置VideoType
     */
    public void resetVideoType() {
        mDoubleVideoView.resetBigVideoType();
        mDoubleVideoView.resetLocalVideo();
    }

    private class MyViewPager extends ViewPager {

        /**
         * Kept so rotation can be told apart from other configuration changes that also reach
         * onConfigurationChanged.
         */
        private int mScreenOrientation;

        public MyViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mScreenOrientation = getResources().getConfiguration().orientation;
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Only a real orientation change resets zoom on both pages.
            if (mScreenOrientation != newConfig.orientation) {
                mScreenOrientation = newConfig.orientation;
                if (mShareScreenContainer != null) {
                    mShareScreenContainer.scale(0);
                }
                if (mDoubleVideoView != null) {
                    mDoubleVideoView.resetBigVideoScale();
                }
            }
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
            ActionLog.logAction(motionEvent, TAG + "onIntercept");
            // Without a share the pager never intercepts, so touches go to the double video view.
            // It also declines while the drag target is held or more than one finger is down.
            if (!mHasScreenShare) {
                return false;
            }
            if (isDragTargetTouchDown()) {
                return false;
            }
            if (!isSingleFinger()) {
                return false;
            }
            return super.onInterceptTouchEvent(motionEvent);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            ActionLog.logAction(event, TAG + "onTouchEvent");
            if (!mHasScreenShare) {
                return false;
            }
            // For multi-finger gestures, the same event is passed to ViewPager as ACTION_CANCEL to
            // end any drag in progress. Its original action is then restored, so later handlers
            // see it unchanged, and false is returned.
            if (!isSingleFinger()) {
                int originAction = event.getAction();
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(event);
                event.setAction(originAction);
                return false;
            } else {
                return super.onTouchEvent(event);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            setChildrenDrawingCacheEnabled(false);
            super.onDraw(canvas);
        }
    }
}

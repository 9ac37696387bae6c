package com.lanvilio.callscreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.base.view.VerticalScrollDetector;
import com.lanvilio.common.CallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The talking screen's media layer, under the menus. In a video call it holds the
 * {@link VideoPagerView} (two-party video and shared screen); in an audio call it shows the caller's
 * picture, name and number. A tap on it is a click (the screen shows or hides its menus); a
 * vertical drag or the volume keys change the call volume and show it in a {@link VolumnWindow}.
 * It also keeps the "muted by him" and "held by him" badges of the screen up to date.
 */
public class AudioVideoLayer extends RelativeLayout implements VerticalScrollDetector.VerticalScrollListener {
    private static final String TAG = "AudioVideoLayer";
    /** Call types, as TalkingFragment.AUDIO / VIDEO. */
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    /**
     * Volume steps are in CallManager volume units: 10 per key press, 5 per drag step. The popup
     * closes 700 ms after a key is released.
     */
    private static final int VOLUMN_KEY_STEP = 10;
    private static final int VOLUMN_DRAG_STEP = 5;
    private static final long VOLUMN_WINDOW_DISMISS_DELAY = 700;

    /**
     * What the layer asks of the video page about the small video window.
     */
    public interface SmallVideoCallback {
        void setMute(boolean isMute);

        void setVolumnMute(boolean isVolumnMute);

        void setVideoMarginBottom(int left, int top, int right, int bottom);

        void setSmallVideoMinizimeLsnr(OnSmallVideoHiddenListner hiddenlnr);

        void setStopMyVideo(boolean isStop);
    }

    /**
     * Builds and updates the page indicator of the video pager (shared screen / two-party video).
     */
    public interface VidePageIndicatorCreator {
        void onVidePageIndicatorCreate(ViewPager viewPager, boolean isVideoLandscape);

        void onVidePageIndicatorUpdate(ViewPager viewPager, int position, boolean isVideoLandscape);
    }

    /**
     * Told when the small video window is minimized or brought back.
     */
    public interface OnSmallVideoHiddenListner {
        void onSmallVideoMinimizeChange(boolean minimize);
    }

    private Context mContext;
    private int mCallType = -1;
    private VideoPagerView mVideoPagerView;
    private LinearLayout mAudioPanel;
    private TextView mNameView;
    private TextView mNumberView;

    private final List<View> mClickableViews = new ArrayList<>();
    private View mMuteByHimIcon;
    private View mHoldByHimIcon;
    private ValueAnimator mHoldAnimator;
    private VidePageIndicatorCreator mIndicatorCreator;
    private OnSmallVideoHiddenListner mSmallVideoHiddenLsnr;

    private boolean mLocked;
    private boolean mMute;
    private boolean mStopMyVideo;
    private boolean mSmallVideoLocal = true;
    private boolean mSmallVideoMinimize;
    private boolean mSingleMeetingMode;
    private int[] mSmallVideoMargin;

    private VolumnWindow mVolumnWindow;
    private final VerticalScrollDetector mScrollDetector;
    private final GestureDetector mGestureDetector;
    private final int mVolumnDragScale;
    /**
     * Set on each ACTION_DOWN and held for the whole gesture.
     */
    private boolean mTapOnDragTarget;

    private final Runnable mDismissVolumnWindow = new Runnable() {
        @Override
        public void run() {
            // A key-release timer firing mid-drag leaves the popup up; onVerticalScrollEnd closes
            // it instead.
            if (!mScrollDetector.isVerticalScrollStarted()) {
                dismissVolumnWindow();
            }
        }
    };

    public AudioVideoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mVolumnDragScale = DisplayUtils.dip2px(context, 15);
        mScrollDetector = new VerticalScrollDetector(context);
        mScrollDetector.setListener(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e);
                return true;
            }
        });
        setBackgroundColor(Color.BLACK);
        initAudioPanel();
    }

    private void initAudioPanel() {
        mAudioPanel = new LinearLayout(mContext);
        mAudioPanel.setOrientation(LinearLayout.VERTICAL);
        mAudioPanel.setGravity(Gravity.CENTER_HORIZONTAL);

        NoVideoView head = new NoVideoView(mContext);
        int headSize = DisplayUtils.dip2px(mContext, 120);
        mAudioPanel.addView(head, new LinearLayout.LayoutParams(headSize, headSize));

        mNameView = new TextView(mContext);
        mNameView.setTextColor(Color.WHITE);
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mNameView.setGravity(Gravity.CENTER);
        mNameView.setSingleLine(true);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = DisplayUtils.dip2px(mContext, 16);
        mAudioPanel.addView(mNameView, nameParams);

        mNumberView = new TextView(mContext);
        mNumberView.setTextColor(0xB3FFFFFF);
        mNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mNumberView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        numberParams.topMargin = DisplayUtils.dip2px(mContext, 6);
        mAudioPanel.addView(mNumberView, numberParams);

        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        panelParams.addRule(CENTER_IN_PARENT);
        addView(mAudioPanel, panelParams);
    }

    // ---- call type

    /**
     * Video call: the video pager; audio call: the caller panel.
     */
    public void setCallType(int callType) {
        // mCallType starts at -1, so the first call always applies. Repeating the current type
        // does nothing.
        if (mCallType == callType) {
            return;
        }
        YLog.i(TAG, "setCallType " + callType);
        mCallType = callType;
        if (callType == TYPE_VIDEO) {
            if (mVideoPagerView == null) {
                createVideoPager();
            }
            mVideoPagerView.setVisibility(VISIBLE);
            mAudioPanel.setVisibility(GONE);
        } else {
            // The pager is dropped, not hidden, so a later video call builds a fresh one and
            // replays the stored state into it.
            if (mVideoPagerView != null) {
                // 切到语音时移除视频页，释放画面
                removeView(mVideoPagerView);
                mVideoPagerView = null;
            }
            mAudioPanel.setVisibility(VISIBLE);
        }
    }

    private void createVideoPager() {
        mVideoPagerView = new VideoPagerView(mContext, null);
        // Index 0 puts the pager under the audio panel and any other children.
        addView(mVideoPagerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 视频页创建后补上之前设置的状态
        mVideoPagerView.setSmallVideoMinizimeLsnr(mSmallVideoHiddenLsnr);
        mVideoPagerView.setMute(mMute);
        mVideoPagerView.setStopMyVideo(mStopMyVideo);
        mVideoPagerView.setVolumnMute(isVolumnMute());
        mVideoPagerView.lockLayer(mLocked);
        if (mSmallVideoMargin != null) {
            mVideoPagerView.setVideoMarginBottom(mSmallVideoMargin[0], mSmallVideoMargin[1],
                    mSmallVideoMargin[2], mSmallVideoMargin[3]);
        }
        // Small-window state is applied after the margins, then icons are refreshed from the call.
        applySmallVideoState();
        mVideoPagerView.updateIcons();
        // Without a creator yet, initVideoPageIndicator sets up the indicator when one is given.
        if (mIndicatorCreator != null) {
            mVideoPagerView.setVidePageIndicatorCreator(mIndicatorCreator);
            mVideoPagerView.initIndicator();
        }
    }

    private void applySmallVideoState() {
        if (mVideoPagerView == null) {
            return;
        }
        // Stored local and minimize values stay untouched while in single mode and are applied
        // again when it ends.
        if (mSingleMeetingMode) {
            // 会议中只有自己：本地画面放大，小窗口隐藏
            mVideoPagerView.setSmallVideoLocal(false);
            mVideoPagerView.setSmallVideoVisible(false);
        } else {
            mVideoPagerView.setSmallVideoLocal(mSmallVideoLocal);
            mVideoPagerView.setSmallVideoVisible(true);
            mVideoPagerView.setSmallVideoMinimize(mSmallVideoMinimize);
        }
    }

    public void initVideoPageIndicator(VidePageIndicatorCreator creator) {
        mIndicatorCreator = creator;
        if (mVideoPagerView != null) {
            mVideoPagerView.setVidePageIndicatorCreator(creator);
            mVideoPagerView.initIndicator();
        }
    }

    public void changeRemoteScreen() {
        if (mVideoPagerView != null) {
            mVideoPagerView.changeScreen();
        }
    }

    public void setCallerInfo(String name, String number) {
        mNameView.setText(name);
        mNumberView.setText(number);
        // The number is hidden when empty or equal to the name. For example, name "1001" with
        // number "1001" shows one line.
        mNumberView.setVisibility(TextUtils.isEmpty(number) || TextUtils.equals(name, number) ? GONE : VISIBLE);
    }

    public void setSingleMeetingMode(boolean singleMode) {
        mSingleMeetingMode = singleMode;
        applySmallVideoState();
    }

    // ---- small video window

    public void setSmallVideoMargin(int left, int top, int right, int bottom) {
        // Kept so that a pager created later receives the same margins.
        mSmallVideoMargin = new int[]{left, top, right, bottom};
        if (mVideoPagerView != null) {
            mVideoPagerView.setVideoMarginBottom(left, top, right, bottom);
        }
    }

    public void setSmallVideoMinimize(boolean minimize) {
        mSmallVideoMinimize = minimize;
        // In single mode the value is only stored; applySmallVideoState applies it when single
        // mode ends.
        if (mVideoPagerView != null && !mSingleMeetingMode) {
            mVideoPagerView.setSmallVideoMinimize(minimize);
        }
    }

    public void setOnSmallVideoMinimizeLsnr(OnSmallVideoHiddenListner listener) {
        // Wrapped so mSmallVideoMinimize follows changes made on the pager itself, and a later
        // pager starts from the last state.
        mSmallVideoHiddenLsnr = new OnSmallVideoHiddenListner() {
            @Override
            public void onSmallVideoMinimizeChange(boolean minimize) {
                mSmallVideoMinimize = minimize;
                if (listener != null) {
                    listener.onSmallVideoMinimizeChange(minimize);
                }
            }
        };
        if (mVideoPagerView != null) {
            mVideoPagerView.setSmallVideoMinizimeLsnr(mSmallVideoHiddenLsnr);
        }
    }

    public boolean isSmallVideoLocal() {
        // While a pager exists outside single mode, its value (changed by swapping) replaces the
        // stored one.
        if (mVideoPagerView != null && !mSingleMeetingMode) {
            mSmallVideoLocal = mVideoPagerView.isSmallVideoLocal();
        }
        return mSmallVideoLocal;
    }

    public void setSmallVideoLocal(boolean isLocal) {
        mSmallVideoLocal = isLocal;
        applySmallVideoState();
    }

    public void setStopMyVideo(boolean isStop) {
        mStopMyVideo = isStop;
        if (mVideoPagerView != null) {
            mVideoPagerView.setStopMyVideo(isStop);
        }
    }

    public void setMute(boolean isMute) {
        mMute = isMute;
        if (mVideoPagerView != null) {
            mVideoPagerView.setMute(isMute);
        }
    }

    public void resetVideoType() {
        if (mVideoPagerView != null) {
            mVideoPagerView.resetVideoType();
        }
    }

    /**
     * Screen lock: volume drags and video gestures stop; a tap is still a click.
     */
    public void lockLayer(boolean locked) {
        mLocked = locked;
        if (mVideoPagerView != null) {
            mVideoPagerView.lockLayer(locked);
        }
    }

    // ---- badges

    public void setIcons(View muteByHimIcon, View holdByHimIcon, ValueAnimator holdAnimator) {
        mMuteByHimIcon = muteByHimIcon;
        mHoldByHimIcon = holdByHimIcon;
        mHoldAnimator = holdAnimator;
        updateIcons();
    }

    public void onMuteByHim(boolean mute) {
        if (mMuteByHimIcon != null) {
            mMuteByHimIcon.setVisibility(mute ? VISIBLE : GONE);
        }
        if (mVideoPagerView != null) {
            mVideoPagerView.onMuteByHim(mute);
        }
    }

    public void onHoldByHim(boolean hold) {
        if (mHoldByHimIcon != null) {
            mHoldByHimIcon.setVisibility(hold ? VISIBLE : GONE);
        }
        if (mHoldAnimator != null) {
            // Started or cancelled only on a change, so repeated calls do not restart the
            // animation.
            if (hold && !mHoldAnimator.isStarted()) {
                mHoldAnimator.start();
            } else if (!hold && mHoldAnimator.isStarted()) {
                mHoldAnimator.cancel();
            }
        }
        if (mVideoPagerView != null) {
            mVideoPagerView.onHoldByHim(hold);
        }
    }

    /**
     * Badges read again from the call.
     */
    public void updateIcons() {
        CallManager callManager = CallManager.getInstance();
        onMuteByHim(callManager.isMuteByHim());
        onHoldByHim(callManager.isHoldByHim());
        if (mVideoPagerView != null) {
            mVideoPagerView.updateIcons();
        }
    }

    // ---- volume

    public boolean isVolumnMute() {
        // Mute here means a CallManager volume of exactly 0.
        return CallManager.getInstance().getVolumn() == 0;
    }

    /**
     * Sets the call volume (0..100) and shows it.
     */
    public void setVolumn(int volumn) {
        CallManager callManager = CallManager.getInstance();
        callManager.setVolumn(volumn);
        // The popup and mute icon show the volume read back from CallManager, not the value that
        // was asked for.
        int current = callManager.getVolumn();
        if (mVideoPagerView != null) {
            mVideoPagerView.setVolumnMute(current == 0);
        }
        // The volume is shown as a percent of the maximum. For example, 35 of 70 shows 50.
        // Math.max keeps a maximum of 0 from dividing by zero.
        showVolumnWindow(current * 100 / Math.max(1, callManager.getMaxVolumn()));
    }

    /**
     * Volume key: one step up (positive) or down (negative).
     */
    public void adjustVolumn(int direction) {
        // A pending close is cancelled so the popup stays while keys repeat. The close is
        // scheduled again on release.
        removeCallbacks(mDismissVolumnWindow);
        changeVolumn(direction * VOLUMN_KEY_STEP);
    }

    /**
     * Volume key released: the volume popup goes away shortly after.
     */
    public void adjustVolumnFinish() {
        removeCallbacks(mDismissVolumnWindow);
        if (mVolumnWindow != null) {
            postDelayed(mDismissVolumnWindow, VOLUMN_WINDOW_DISMISS_DELAY);
        }
    }

    private void changeVolumn(int delta) {
        int volumn = CallManager.getInstance().getVolumn() + delta;
        // Clamped to 0..max. For example, 95 plus a key step of 10 with max 100 gives 100.
        setVolumn(Math.max(0, Math.min(CallManager.getInstance().getMaxVolumn(), volumn)));
    }

    private void showVolumnWindow(int percent) {
        // Without a window token the popup cannot be shown; the volume has already been changed by
        // then.
        if (getWindowToken() == null) {
            return;
        }
        if (mVolumnWindow == null) {
            // One popup is reused until it is dismissed, then a new one is made next time.
            mVolumnWindow = new VolumnWindow(mContext);
            mVolumnWindow.show(this);
        }
        mVolumnWindow.setVolumn(percent);
    }

    private void dismissVolumnWindow() {
        if (mVolumnWindow != null) {
            mVolumnWindow.dismiss();
            mVolumnWindow = null;
        }
    }

    @Override
    public boolean onVerticalScrollBegin(int dy) {
        if (mVideoPagerView != null) {
            mVideoPagerView.setAdjustingVolumn(true);
        }
        return false;
    }

    @Override
    public boolean onVerticalScroll(int dy) {
        // 上滑增大音量
        int step = -dy / mVolumnDragScale;
        if (step == 0) {
            return false;
        }
        removeCallbacks(mDismissVolumnWindow);
        changeVolumn(step * VOLUMN_DRAG_STEP);
        return true;
    }

    @Override
    public void onVerticalScrollEnd() {
        if (mVideoPagerView != null) {
            mVideoPagerView.setAdjustingVolumn(false);
        }
        // The end of a drag closes the popup at once, with no delay.
        dismissVolumnWindow();
    }

    // ---- touch

    /**
     * A view above the layer that a tap on the layer should reach instead of the layer.
     */
    public void addClickableView(View view) {
        // Null and duplicate views are ignored. The first hit in the order added receives the tap.
        if (view != null && !mClickableViews.contains(view)) {
            mClickableViews.add(view);
        }
    }

    private void onTap(MotionEvent e) {
        if (mTapOnDragTarget) {
            // 点在小窗口上：由视频页交换画面
            return;
        }
        Rect rect = new Rect();
        for (View view : mClickableViews) {
            if (view.getVisibility() == VISIBLE && view.isEnabled() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                view.performClick();
                return;
            }
        }
        performClick();
    }

    private boolean isVolumnGestureEnabled() {
        if (mLocked) {
            return false;
        }
        // Outside a lock, volume drags work whenever the pager is absent or hidden, as in an audio
        // call; otherwise the pager decides.
        return mVideoPagerView == null || mVideoPagerView.getVisibility() != VISIBLE
                || mVideoPagerView.isVolumnAdjustEnabled();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTapOnDragTarget = mVideoPagerView != null && mVideoPagerView.getVisibility() == VISIBLE
                    && mVideoPagerView.isInDragTargetRect(ev);
        }
        mGestureDetector.onTouchEvent(ev);
        // A drag that has already started keeps getting events even if the lock changes
        // mid-gesture, so it can end normally.
        if (isVolumnGestureEnabled() || mScrollDetector.isVerticalScrollStarted()) {
            mScrollDetector.onTouchEvent(ev);
        }
        // Children still see every event, but their result is ignored.
        super.dispatchTouchEvent(ev);
        // 整个手势都留在本层，点击由手势识别决定
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the stream from ACTION_DOWN, so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending close, the popup and the hold animation are all stopped so none of them
        // outlive the view.
        removeCallbacks(mDismissVolumnWindow);
        dismissVolumnWindow();
        if (mHoldAnimator != null && mHoldAnimator.isStarted()) {
            mHoldAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

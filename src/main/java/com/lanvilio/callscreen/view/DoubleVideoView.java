package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.CallManager;

/**
 * Two-party video page: one stream large (zoomable), the other in a small framed window in the
 * bottom-right corner. The small window can be dragged, tapped to swap the two streams, minimized
 * to an arrow button and brought back. Badges show when the other side muted or put the call on
 * hold, when my microphone is muted and when my video is stopped.
 */
public class DoubleVideoView extends RelativeLayout {
    private static final String TAG = "DoubleVideoView";
    private static final int SMALL_WIDTH_DP = 96;
    private static final int SMALL_HEIGHT_DP = 128;
    private static final int SMALL_MARGIN_DP = 10;

    private ZoomLayout mBigContainer;
    private ScalableLayout mSmallWindow;
    private FrameLayout mSmallContent;
    private MinimizeBtn mMinimizeBtn;
    private MinimizeBtn mRestoreBtn;

    private FrameLayout mRemoteWrapper;
    private RemoteVideoView mRemoteView;
    private ImageView mRemoteMuteIcon;
    private View mHoldMask;
    private ImageView mVolumnMuteIcon;

    private FrameLayout mLocalWrapper;
    private LocalVideoView mLocalView;
    private NoVideoView mNoVideoView;
    private ImageView mLocalMuteIcon;

    /**
     * True means the local stream is in the small window and the remote stream is big; a tap on
     * the small window flips it.
     */
    private boolean mSmallVideoLocal = true;
    private boolean mSmallVideoVisible = true;
    private boolean mSmallVideoMinimize;
    private boolean mLocked;
    private boolean mAdjustingVolumn;
    private boolean mDragTargetDown;
    private boolean mDragging;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownRightMargin;
    private int mDownBottomMargin;
    private int mPointerCount;
    /**
     * Distance a finger may move before a press on the small window counts as a drag rather than a
     * tap.
     */
    private final int mTouchSlop;
    private AudioVideoLayer.OnSmallVideoHiddenListner mSmallVideoHiddenLsnr;

    public DoubleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        setBackgroundColor(0xFF000000);
        Context context = getContext();

        // 大画面
        mBigContainer = new ZoomLayout(context, null);
        // Added first so it is drawn under the small window and the restore button.
        addView(mBigContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 远端画面及其标记
        mRemoteWrapper = new FrameLayout(context);
        mRemoteView = new RemoteVideoView(context, null);
        mRemoteView.setVideoType(CallManager.TYPE_REMOTE);
        mRemoteWrapper.addView(mRemoteView, matchParent());
        mHoldMask = new View(context);
        mHoldMask.setBackgroundColor(0x99000000);
        mHoldMask.setVisibility(GONE);
        // Hold mask sits over the remote video but under the badges added after it.
        mRemoteWrapper.addView(mHoldMask, matchParent());
        mRemoteMuteIcon = cornerIcon(R.drawable.tk_mute_small);
        mRemoteWrapper.addView(mRemoteMuteIcon, cornerParams(Gravity.TOP | Gravity.END));
        mVolumnMuteIcon = cornerIcon(R.drawable.tk_vol_zero);
        mRemoteWrapper.addView(mVolumnMuteIcon, cornerParams(Gravity.TOP | Gravity.START));

        // 本地画面及其标记
        mLocalWrapper = new FrameLayout(context);
        mLocalView = new LocalVideoView(context, null);
        mLocalWrapper.addView(mLocalView, matchParent());
        mNoVideoView = new NoVideoView(context);
        mNoVideoView.setVisibility(GONE);
        mLocalWrapper.addView(mNoVideoView, matchParent());
        mLocalMuteIcon = cornerIcon(R.drawable.tk_mute_small);
        mLocalWrapper.addView(mLocalMuteIcon, cornerParams(Gravity.TOP | Gravity.END));

        // 小窗口
        mSmallWindow = new ScalableLayout(context, null);
        LayoutParams smallParams = new LayoutParams(dp(SMALL_WIDTH_DP), dp(SMALL_HEIGHT_DP));
        smallParams.addRule(ALIGN_PARENT_RIGHT);
        smallParams.addRule(ALIGN_PARENT_BOTTOM);
        smallParams.rightMargin = dp(SMALL_MARGIN_DP);
        smallParams.bottomMargin = dp(SMALL_MARGIN_DP);
        addView(mSmallWindow, smallParams);
        mSmallContent = new FrameLayout(context);
        mSmallWindow.addView(mSmallContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame is added after the content so it is drawn on top of the video.
        mSmallWindow.addView(new BoarderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMinimizeBtn = new MinimizeBtn(context);
        mMinimizeBtn.setImageResource(R.drawable.tk_double_arr_right);
        mMinimizeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSmallVideoMinimize(true);
            }
        });
        LayoutParams minimizeParams = new LayoutParams(dp(24), dp(24));
        minimizeParams.addRule(ALIGN_PARENT_LEFT);
        minimizeParams.addRule(ALIGN_PARENT_TOP);
        // The minimize button lies inside the small window; dispatchTouchEvent keeps presses on it
        // from starting a drag so its click still works.
        mSmallWindow.addView(mMinimizeBtn, minimizeParams);

        // 小窗口收起后的恢复按钮
        mRestoreBtn = new MinimizeBtn(context);
        mRestoreBtn.setImageResource(R.drawable.tk_double_arr_left);
        mRestoreBtn.setBackgroundColor(0x66000000);
        mRestoreBtn.setVisibility(GONE);
        mRestoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSmallVideoMinimize(false);
            }
        });
        LayoutParams restoreParams = new LayoutParams(dp(32), dp(48));
        restoreParams.addRule(ALIGN_PARENT_RIGHT);
        restoreParams.addRule(ALIGN_PARENT_BOTTOM);
        // The restore button shares the small window's bottom margin; setVideoMarginBottom keeps
        // the two in step.
        restoreParams.bottomMargin = dp(SMALL_MARGIN_DP);
        addView(mRestoreBtn, restoreParams);

        placeStreams();
        updateIcons();
    }

    private FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private ImageView cornerIcon(int resId) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        icon.setVisibility(GONE);
        return icon;
    }

    private FrameLayout.LayoutParams cornerParams(int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        params.setMargins(dp(6), dp(6), dp(6), dp(6));
        return params;
    }

    /**
     * Puts the local and remote streams in the big and small places.
     */
    private void placeStreams() {
        View big = mSmallVideoLocal ? mRemoteWrapper : mLocalWrapper;
        View small = mSmallVideoLocal ? mLocalWrapper : mRemoteWrapper;
        // Both wrappers are removed from their current parents first, since a view that still has
        // a parent cannot be added to another one.
        detach(big);
        detach(small);
        mBigContainer.addZoomView(big, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSmallContent.addView(small, matchParent());
        // The local surface may have just moved to the other container, so its layer is set again.
        mLocalView.updateWindow();
        updateSmallWindowVisibility();
    }

    private void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void updateSmallWindowVisibility() {
        // Visible and not minimized shows the window; visible and minimized shows only the restore
        // button; not visible hides both.
        boolean show = mSmallVideoVisible && !mSmallVideoMinimize;
        mSmallWindow.setVisibility(show ? VISIBLE : GONE);
        mRestoreBtn.setVisibility(mSmallVideoVisible && mSmallVideoMinimize ? VISIBLE : GONE);
    }

    // ---- state from the call screen

    public void setMute(boolean isMute) {
        mLocalMuteIcon.setVisibility(isMute ? VISIBLE : GONE);
    }

    public void setVolumnMute(boolean isVolumnMute) {
        mVolumnMuteIcon.setVisibility(isVolumnMute ? VISIBLE : GONE);
    }

    /**
     * Margins of the small window from the right and bottom edges (e.g. to stay above the menu).
     */
    public void setVideoMarginBottom(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) mSmallWindow.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        // Right and bottom values of zero or less fall back to the default margin; left and top
        // are used as given.
        params.rightMargin = right > 0 ? right : dp(SMALL_MARGIN_DP);
        params.bottomMargin = bottom > 0 ? bottom : dp(SMALL_MARGIN_DP);
        mSmallWindow.setLayoutParams(params);
        LayoutParams restoreParams = (LayoutParams) mRestoreBtn.getLayoutParams();
        restoreParams.bottomMargin = params.bottomMargin;
        mRestoreBtn.setLayoutParams(restoreParams);
    }

    public void setSmallVideoMinizimeLsnr(AudioVideoLayer.OnSmallVideoHiddenListner hiddenlnr) {
        mSmallVideoHiddenLsnr = hiddenlnr;
    }

    /**
     * My video stopped: the local place shows the no-video picture.
     */
    public void setStopMyVideo(boolean isStop) {
        mNoVideoView.setVisibility(isStop ? VISIBLE : GONE);
    }

    public void onHoldByHim(boolean hold) {
        mHoldMask.setVisibility(hold ? VISIBLE : GONE);
    }

    public void onMuteByHim(boolean mute) {
        mRemoteMuteIcon.setVisibility(mute ? VISIBLE : GONE);
    }

    /**
     * Badges read again from the call.
     */
    public void updateIcons() {
        CallManager callManager = CallManager.getInstance();
        onMuteByHim(callManager.isMuteByHim());
        onHoldByHim(callManager.isHoldByHim());
    }

    public void setAdjustingVolumn(boolean adjusting) {
        mAdjustingVolumn = adjusting;
    }

    public void setSmallVideoMinimize(boolean minimize) {
        // Returns early on the same value, so the listener only hears real changes.
        if (mSmallVideoMinimize == minimize) {
            return;
        }
        mSmallVideoMinimize = minimize;
        updateSmallWindowVisibility();
        if (mSmallVideoHiddenLsnr != null) {
            mSmallVideoHiddenLsnr.onSmallVideoMinimizeChange(minimize);
        }
    }

    public boolean isSmallVideoLocal() {
        return mSmallVideoLocal;
    }

    public void setSmallVideoLocal(boolean isLocal) {
        if (mSmallVideoLocal == isLocal) {
            return;
        }
        YLog.i(TAG, "setSmallVideoLocal " + isLocal);
        mSmallVideoLocal = isLocal;
        // Zoom is reset before the streams are swapped, so the stream that becomes big starts
        // unzoomed.
        resetBigVideoScale();
        placeStreams();
    }

    public void setSmallVideoVisible(boolean visible) {
        mSmallVideoVisible = visible;
        updateSmallWindowVisibility();
    }

    /**
     * Screen lock: no dragging, swapping or zooming until unlocked.
     */
    public void lockLayer(boolean locked) {
        mLocked = locked;
        mLocalView.lockLayer(locked);
    }

    public void resetBigVideoScale() {
        mBigContainer.scale(0);
    }

    public void resetBigVideoType() {
        mRemoteView.setVideoType(CallManager.TYPE_REMOTE);
    }

    public void resetLocalVideo() {
        mLocalView.resetVideoType();
    }

    // ---- touch

    public boolean isDragTargetTouchDown() {
        return mDragTargetDown;
    }

    /**
     * Whether the event (screen coordinates) falls on the small window.
     */
    public boolean isInDragTargetRect(MotionEvent motionEvent) {
        // The window's on-screen rect is compared with raw screen coordinates; a hidden or
        // off-screen window never matches.
        if (mSmallWindow.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!mSmallWindow.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    public boolean isSingleFinger() {
        return mPointerCount <= 1 && mBigContainer.isSingleFinger();
    }

    public boolean isVolumnAdjustEnabled() {
        // Volume adjustment needs no press on the small window, a big video zoomed no further than
        // 1x and a single finger.
        return !mDragTargetDown && mBigContainer.getScale() <= 1.0f && isSingleFinger();
    }

    private boolean isOnMinimizeButton(MotionEvent ev) {
        Rect rect = new Rect();
        return mMinimizeBtn.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The count drops to 0 on up or cancel, so isSingleFinger is true again once the gesture
        // ends.
        mPointerCount = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 0 : ev.getPointerCount();
        if (action == MotionEvent.ACTION_DOWN) {
            // Decided only on DOWN: no drag while locked or adjusting volume, and none when the
            // press is outside the small window or on its minimize button.
            mDragTargetDown = !mLocked && !mAdjustingVolumn && isInDragTargetRect(ev) && !isOnMinimizeButton(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cleared only after super has dispatched the event, so onTouchEvent still sees the UP
            // with the flag set.
            mDragTargetDown = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLocked) {
            // 锁屏时不响应缩放和拖动，点击交给上层
            return false;
        }
        // Intercepting at DOWN takes the whole gesture from the children and sends it to this
        // view's onTouchEvent.
        return mDragTargetDown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragTargetDown) {
            // Returning false on a DOWN means this view gets no further events of that gesture.
            return false;
        }
        LayoutParams params = (LayoutParams) mSmallWindow.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // Margins are stored at DOWN; each move is applied from the press point, not from
                // the previous move.
                mDownRightMargin = params.rightMargin;
                mDownBottomMargin = params.bottomMargin;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Moves within the slop still count as a tap; once past it the gesture stays a
                // drag until it ends.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Margins count from the right and bottom, so a move to the right lowers the
                    // right margin. Clamping keeps the window on screen, e.g. a 1080 px wide view
                    // and a 288 px window allow right margins from 0 to 792.
                    int maxRight = Math.max(0, getWidth() - mSmallWindow.getWidth());
                    int maxBottom = Math.max(0, getHeight() - mSmallWindow.getHeight());
                    params.rightMargin = clamp((int) (mDownRightMargin - dx), 0, maxRight);
                    params.bottomMargin = clamp((int) (mDownBottomMargin - dy), 0, maxBottom);
                    mSmallWindow.setLayoutParams(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a press that never became a drag swaps the streams.
                if (!mDragging) {
                    // 点击小窗口交换大小画面
                    setSmallVideoLocal(!mSmallVideoLocal);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private int dp(float dp) {
        return DisplayUtils.dip2px(getContext(), dp);
    }
}

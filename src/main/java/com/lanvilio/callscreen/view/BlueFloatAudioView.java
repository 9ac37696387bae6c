package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallSession;

/**
 * Blue floating window for an audio call (the default UI mode): the call icon over "outgoing"
 * while dialing, then an hh:mm:ss timer once talking, white on a rounded blue card.
 */
public class BlueFloatAudioView extends BaseFloatView {

    private static final String TAG = "BlueFloatAudioView";
    /**
     * Message code for the once-a-second timer tick; it is only read by this class's
     * handleMessage.
     */
    public static final int MSG_UPDATE_CALL_DURATION = 300;

    private TextView mContent;
    private int mWidth;
    private int mHeight;

    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {

        @Override
        public void onCallEstablished(CallSession call) {
            super.onCallEstablished(call);
            // Runs updateUI again so the text moves from outgoing to the running timer once the
            // call is established.
            updateUI();
        }
    };

    public BlueFloatAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mContent = new TextView(getContext(), null);
        mContent.setTextColor(getResources().getColor(R.color.tk_white));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tk_float_win_text_size));
        mContent.setGravity(Gravity.CENTER);
        mContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_icon_outgoing, 0, 0);
        addView(mContent, layoutParams);

        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.tk_text_blue));
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics()));
        setBackground(background);

        // In the constructor no listener is set yet, so resize reports nothing here;
        // onAttachedToWindow calls updateUI again.
        updateUI();
    }

    public void updateUI() {
        resize();
        if (mCallManager.isOutgoing()) {
            mContent.setText(R.string.tk_outgoing);
        } else if (mCallManager.isTalking()) {
            // 只保留一条计时消息
            mHandler.removeMessages(MSG_UPDATE_CALL_DURATION);
            // The first tick runs at once and handleMessage then posts the next one, so the timer
            // starts without a one-second gap.
            mHandler.sendEmptyMessage(MSG_UPDATE_CALL_DURATION);
        }
    }

    @Override
    public void resize() {
        // Width and height are only stored and reported while a listener is set.
        if (mLsnr != null) {
            mWidth = getResources().getDimensionPixelOffset(R.dimen.tk_audio_float_win_width);
            mHeight = getResources().getDimensionPixelOffset(R.dimen.tk_audio_float_win_height);
            mLsnr.onViewRestSize(mWidth, mHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCallManager != null) {
            mCallManager.registerCallListener(mCallAdapter, mHandler);
            // The base class removes all pending messages on detach, so calling updateUI here
            // restarts the timer and picks up state changes made while detached.
            updateUI();
        } else {
            YLog.e(TAG, "onAttachedToWindow CallManager is null!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // super runs first and removes all pending messages, which stops the timer before the
        // listener is dropped.
        super.onDetachedFromWindow();
        if (mCallManager != null) {
            mCallManager.unregisterCallListener(mCallAdapter);
        } else {
            YLog.e(TAG, "onDetachedFromWindow CallManager is null!");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_UPDATE_CALL_DURATION) {
            CallSession session = mCallManager.updateSession();
            // Without a session the start time is now, so the timer shows zero seconds.
            long establishTime = session != null ? session.establishTimeMills : System.currentTimeMillis();
            // Elapsed milliseconds are cut to whole seconds, e.g. 65,400 ms gives 65; max(0) keeps
            // a start time later than the clock from giving a negative value.
            int seconds = (int) Math.max(0, (System.currentTimeMillis() - establishTime) / 1000);
            mContent.setText(FloatAudioView.toDurationString(seconds));
            // Each tick posts the next one, so the timer keeps running until its messages are
            // removed.
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
            return true;
        }
        return false;
    }
}

/*
 * Shows the audio call's floating-window content: a centered text label with an outgoing icon.
 * While the call is dialing, the label shows the outgoing string. Once the call is talking, it
 * shows a running elapsed time that a self-rescheduling handler message refreshes once a second.
 * updateUI asks the listener to resize the window and picks the label state. A call listener,
 * registered only while the view is attached to a window, reruns updateUI when the call is
 * established. The call manager, handler and size listener fields used here come from
 * BaseFloatView.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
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

public class FloatAudioView extends BaseFloatView {

    private static final String TAG = "FloatAudioView";
    /**
     * Message code for the one-second timer tick that handleMessage processes and then posts
     * again.
     */
    public static final int MSG_UPDATE_CALL_DURATION = 200;

    private int mHeight;
    private int mWidth;
    private TextView mContent;

    public FloatAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setOnFloatViewLsnr(OnFloatViewLsnr lsnr) {
        super.setOnFloatViewLsnr(lsnr);
    }

    private void init() {

        int w = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int h = RelativeLayout.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The label is built in code and centered on both axes, so it stays in the middle whatever
        // window size resize reports.
        mContent = new TextView(getContext(), null);
        mContent.setTextColor(getResources().getColor(R.color.tk_text_blue));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tk_float_win_text_size));
        mContent.setGravity(Gravity.CENTER);
        mContent.setBackgroundColor(getResources().getColor(R.color.tk_white));
        mContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_icon_outgoing, 0, 0);
        mContent.setVisibility(VISIBLE);
        addView(mContent, layoutParams);

        // Runs during construction, so the label already matches the call state before the view is
        // first shown.
        updateUI();

        setBackgroundResource(R.drawable.tk_bg_audio_float_view);
    }

    public void updateUI() {
        resize();

        // Outgoing takes precedence over talking. In any other state the label keeps its current
        // text and no tick is posted.
        if (mCallManager.isOutgoing()) {
            mContent.setText(R.string.tk_outgoing);
        } else if (mCallManager.isTalking()) {
            startCallDurationCounter();
        }
    }

    @Override
    public void resize() {
        if (mLsnr != null) {
            // Fixed pixel size read from resources. The listener turns it into the window's layout
            // size.
            mWidth = getResources().getDimensionPixelOffset(R.dimen.tk_audio_float_win_width);
            mHeight = getResources().getDimensionPixelOffset(R.dimen.tk_audio_float_win_height);
            mLsnr.onViewRestSize(mWidth, mHeight);
        }
    }

    private void startCallDurationCounter() {
        YLog.i(TAG, "startCallDurationCount");
        // Only the first tick is posted here. handleMessage posts each later one, so the count
        // continues from this single call.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
    }

    /**
     * Removing the pending message breaks the chain, because each tick is what posts the next one.
     */
    private void cancelCallDurationCount() {
        YLog.i(TAG, "cancelCallDurationCount");
        mHandler.removeMessages(MSG_UPDATE_CALL_DURATION);
    }

    /**
     * Splits a second count into hours, minutes and seconds, each zero-padded to two digits, and
     * hours are not wrapped. For example, 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    public static String toDurationString(int durationSecond) {
        int s = durationSecond % 60;
        int m = (durationSecond / 60) % 60;
        int h = durationSecond / 3600;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Only the established event is handled: it reruns updateUI, which switches the label from the
     * outgoing text to the timer.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {

        @Override
        public void onCallEstablished(CallSession call) {
            super.onCallEstablished(call);
            updateUI();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 注册回调
        if (mCallManager != null) {
            // Registration follows the window lifetime and is undone in onDetachedFromWindow.
            mCallManager.registerCallListener(mCallAdapter, mHandler);
        } else {
            YLog.e(TAG, "onAttachedToWindow CallManager is null!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mCallManager != null) {
            mCallManager.unregisterCallListener(mCallAdapter);
        } else {
            YLog.e(TAG, "onDetachedFromWindow CallManager is null!");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_CALL_DURATION:

                // Elapsed time is the current time minus the session's establish timestamp, in
                // whole seconds. For example, a call established 65,400 ms ago shows 00:01:05.
                CallSession call = mCallManager.updateSession();
                long establishTimeMills = call != null ? call.establishTimeMills : 0;
                String capDurationValue = toDurationString((int) ((System.currentTimeMillis() - establishTimeMills) / 1000));
                mContent.setText(capDurationValue);

                // Posting the next tick here keeps the label counting until the message is
                // removed.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);

                break;

            default:
                break;
        }
        // Returns false whether or not the message code matched.
        return false;
    }

}

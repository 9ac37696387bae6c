/*
 * Shows a small floating call window whose one text line has an animated left icon and reads
 * either an outgoing-call label or a running hh:mm:ss talk timer. Construction builds the text
 * view and starts the animation. Attaching registers a call listener so an established call
 * refreshes the text, and detaching stops the animation and unregisters that listener. The timer
 * runs through mHandler: each MSG_UPDATE_CALL_DURATION message recomputes elapsed time from the
 * session's establish time and posts the next tick one second later.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

public class GreenFloatAudioView extends BaseFloatView {

	private static final String TAG = "FloatAudioView";
	/**
	 * Message code for the one-second timer ticks that are posted to mHandler and handled in
	 * handleMessage.
	 */
	public static final int MSG_UPDATE_CALL_DURATION = 0xc8;
	private TextView mContent;
	private AnimationDrawable mLeftAnimatable;
	private int mWidth;
    private int mHeight;

    /**
     * Registered only while attached; once the superclass callback has run, it re-runs updateUI so
     * the text switches from the outgoing label to the timer.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter(){

        @Override
        public void onCallEstablished(CallSession session) {
            super.onCallEstablished(session);
            updateUI();
        }
	};

	public GreenFloatAudioView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
        init();
	}
    
    @Override
    public void setOnFloatViewLsnr(OnFloatViewLsnr lsnr) {
        super.setOnFloatViewLsnr(lsnr);
    }

	private void init() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout
				.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		mContent = new TextView(getContext(), null);
		mContent.setTextColor(getResources().getColor(R.color.tk_text_white));
		mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.tk_float_win_text_size));
		mContent.setGravity(Gravity.CENTER);
		int imageTxtGap =
				getResources().getDimensionPixelOffset(R.dimen.tk_uc_audio_float_drawable_padding);
		mContent.setCompoundDrawablePadding(imageTxtGap);

		// The cast needs this drawable resource to be an animation list; it becomes the left
		// compound drawable so it animates beside the text.
		mLeftAnimatable =
				(AnimationDrawable) getResources().getDrawable(R.drawable.tk_uc_float_outging);
		mContent.setCompoundDrawablesWithIntrinsicBounds(mLeftAnimatable,null,null,null);
		mContent.setVisibility(VISIBLE);

		addView(mContent, layoutParams);
		setBackgroundResource(R.drawable.tk_uc_float_bg);
		updateUI();
		mLeftAnimatable.start();
	}

	/**
	 * Reports the fixed window size first, then picks the text: outgoing shows the label, talking
	 * schedules the first timer tick one second later, and any other state leaves the text as it
	 * was.
	 */
	public void updateUI() {
        resize();
		if (mCallManager.isOutgoing()) {
			mContent.setText(R.string.tk_outgoing);
		} else if(mCallManager.isTalking()){
			startCallDurationCounter();
		}
	}

	@Override
	public void resize(){
		// With no listener there is nobody to report the size to, so nothing is computed.
		if (mLsnr != null){
			mWidth =
					getResources().getDimensionPixelOffset(R.dimen.tk_uc_audio_float_win_width);
			mHeight =
					getResources().getDimensionPixelOffset(R.dimen.tk_uc_audio_float_win_height);
			mLsnr.onViewRestSize(mWidth,mHeight);
		}
	}

    private void startCallDurationCounter() {
        YLog.i(TAG, "startCallDurationCount");
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
    }

    private void cancelCallDurationCount() {
        YLog.i(TAG, "cancelCallDurationCount");
        mHandler.removeMessages(MSG_UPDATE_CALL_DURATION);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        if (mCallManager != null) {
            mCallManager.registerCallListener(mCallAdapter, mHandler);
		} else {
			YLog.e(TAG, "onAttachedToWindow CallManager is null!");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        if (mLeftAnimatable != null) {
            mLeftAnimatable.stop();
        }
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
                CallSession session = mCallManager.updateSession();
                long establishedTime = session != null ? session.establishTimeMills : 0;
                // Whole seconds since the session was established, truncated by integer division;
                // posting again after the update keeps the display advancing about once a second
                // until the messages are removed.
                int diff =
                        (int) ((System.currentTimeMillis() - establishedTime) / 1000);
                mContent.setText(toDurationString(diff));
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
                break;
        }
        return false;
    }

    /**
     * Splits a seconds count into hours, minutes and seconds, each padded to two digits; hours are
     * not wrapped, so 3725 gives "01:02:05" and 90000 gives "25:00:00".
     */
    public static String toDurationString(int second) {
        int calcSecond = second % 60;
        second = second / 60;
        int calcMinute = second % 60;
        int calcHour = second / 60;
        return String.format("%02d:%02d:%02d", calcHour, calcMinute, calcSecond);
    }

}

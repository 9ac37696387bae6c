package com.lanvilio.callscreen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvilio.common.CallManager;

/**
 * Base of the floating call windows. Subclasses build their content, post timed work to
 * {@link #mHandler} (handled in {@link #handleMessage}) and report the size they need through
 * {@link OnFloatViewLsnr} from {@link #resize()}.
 */
public abstract class BaseFloatView extends RelativeLayout implements Handler.Callback {

    /**
     * Told the size the window should take.
     */
    public interface OnFloatViewLsnr {
        void onViewRestSize(int w, int h);
    }

    protected CallManager mCallManager = CallManager.getInstance();
    /**
     * Bound to the main looper with this view as callback, so posted messages reach handleMessage
     * on the UI thread whichever thread sends them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);
    protected OnFloatViewLsnr mLsnr;

    public BaseFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFloatViewLsnr(OnFloatViewLsnr lsnr) {
        mLsnr = lsnr;
    }

    /**
     * Works out the window size and reports it to the listener (nothing without a listener).
     */
    public abstract void resize();

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled; subclasses return true only for the
        // codes they post themselves.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 窗口移除后不再计时
        mHandler.removeCallbacksAndMessages(null);
    }
}

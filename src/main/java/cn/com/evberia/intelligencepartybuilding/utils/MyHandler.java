package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler, holding its owner only weakly so posted runnables do not leak the screen.
 * Callers use it only for postDelayed / removeCallbacks; handleMessage does nothing of its own.
 */
public class MyHandler extends Handler {

    private final WeakReference<Context> mContext;

    /**
     * The owner may be null (a fragment's getActivity() while the fragment is being built).
     */
    public MyHandler(Context context) {
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread
        // created the handler.
        super(Looper.getMainLooper());
        mContext = new WeakReference<>(context);
    }

    public Context getContext() {
        // Null when built with null or after the owner has been collected. Callers must check.
        return mContext.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}

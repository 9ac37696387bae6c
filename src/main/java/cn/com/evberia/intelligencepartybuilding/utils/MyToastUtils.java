package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 统一的短提示: one Toast reused, so quick successive messages replace each other instead of
 * queueing. Safe to call from any thread; empty text shows nothing.
 */
public class MyToastUtils {

    /**
     * Touched only inside show, which runs only on the main thread.
     */
    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the static toast from holding an activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, msg);
        } else {
            // Toast needs a looper thread, so calls from other threads are posted to the main one.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, msg);
                }
            });
        }
    }

    private static void show(Context context, String msg) {
        try {
            if (mToast != null) {
                // Cancelling the previous toast makes the new text replace it at once.
                mToast.cancel();
            }
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

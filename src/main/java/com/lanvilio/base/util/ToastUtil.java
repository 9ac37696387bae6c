package com.lanvilio.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts from any thread. A new toast replaces the one still showing, so quick repeated
 * messages do not queue up.
 */
public class ToastUtil {
    private static Toast sToast;
    /**
     * Bound to the main looper, so toasts requested from background threads are shown on the UI
     * thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void toast(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        toast(context, context.getString(resId));
    }

    public static void toast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // A toast posted for later uses the application context, so it does not keep an activity
        // alive.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, text);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, text);
                }
            });
        }
    }

    private static void show(Context context, String text) {
        // sToast is only touched on the main thread, so cancelling the previous toast needs no
        // lock.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}

package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 屏幕居中显示的提示
 */
public class ToastCenterUtils {

    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Centred toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context appContext = appContext(context);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                mToast = Toast.makeText(appContext, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    /**
     * Centred long toast drawn on a dark rounded background (for longer notices), built in code.
     */
    public static void showToastBg(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context appContext = appContext(context);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                int padding = UIUtils.dip2Px(appContext, 16);
                TextView textView = new TextView(appContext);
                textView.setText(msg);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, padding, padding, padding);
                textView.setMaxWidth(UIUtils.dip2Px(appContext, 280));
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xCC000000);
                background.setCornerRadius(UIUtils.dip2Px(appContext, 8));
                textView.setBackground(background);
                mToast = new Toast(appContext);
                mToast.setView(textView);
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for the CITIC open-bank pay SDK (com.citic.openbank.sdk.sjxf): a plain stand-in that lets the app's code run; no bank is reached and every payment answers UNPAID.
package com.citic.openbank.sdk.sjxf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Pay facade. init() succeeds (nothing to set up); pay() answers, on the main thread,
 * failed(ERROR_UNPAID, ...): the order stays unpaid. Only a test may make pay() report success,
 * through the package-private setPaidForTesting.
 */
public class PaySdk {

    public static final String ERROR_UNPAID = "UNPAID";
    public static final String MSG_UNPAID = "支付未完成";

    private static final PaySdk INSTANCE = new PaySdk();
    // set only by a test's own call
    private static volatile boolean paidForTesting;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PaySdk getInstance() {
        return INSTANCE;
    }

    /** Test-only: pay() reports success while paid is true. */
    static void setPaidForTesting(boolean paid) {
        paidForTesting = paid;
    }

    public void init(Activity activity, final SDKInitState state) {
        if (state == null) {
            return;
        }
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                state.start(ref);
                state.succeed(ref);
            }
        });
    }

    /** params: the order (TRANFLOWNO, TRADENO, ORDAPYAMT ...). */
    public void pay(final JSONObject params, final PayListener listener) {
        if (listener == null) {
            return;
        }
        final boolean paid = paidForTesting;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.start();
                if (paid) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("RESULT", "PAID");
                        result.put("TRANFLOWNO", params == null ? "" : params.optString("TRANFLOWNO"));
                        result.put("TRADENO", params == null ? "" : params.optString("TRADENO"));
                        result.put("ORDAPYAMT", params == null ? "" : params.optString("ORDAPYAMT"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.success(result);
                } else {
                    listener.failed(ERROR_UNPAID, MSG_UNPAID);
                }
            }
        });
    }

    /** Called from the paying activity's onResume; nothing is pending here. */
    public void onResume() {
    }

    /**
     * Result of pay().
     */
    public interface PayListener {
        void start();

        void success(JSONObject payResultJsonObject);

        void failed(String errorCode, String errorMsg);

        void timeOut();
    }

    /**
     * Result of init().
     */
    public interface SDKInitState {
        void start(WeakReference<Activity> activity);

        void succeed(WeakReference<Activity> activity);

        void failed(WeakReference<Activity> activity, String message);
    }
}

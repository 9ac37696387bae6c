package cn.com.evberia.intelligencepartybuilding.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers for the X5 web pages.
 */
public class X5WebUtils {

    private X5WebUtils() {
    }

    /**
     * Whether a dialog or popup may still be shown on this context: false for a finishing or
     * destroyed activity (or null). Contexts that are not activities count as alive.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            // Application and service contexts have no activity to be finishing, so they count as
            // alive.
            return true;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        // Unwraps wrapper contexts, such as theme wrappers, until it reaches the activity.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            // Stops at a wrapper that returns itself as its base, which would otherwise loop
            // forever.
            if (base == c) {
                break;
            }
            c = base;
        }
        return null;
    }
}

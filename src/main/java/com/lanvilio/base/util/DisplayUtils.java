package com.lanvilio.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Screen, status bar and navigation bar sizes.
 */
public class DisplayUtils {

    /**
     * Usable screen size in pixels, without the navigation bar.
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getSize leaves out the navigation bar, unlike getRealSize below.
            wm.getDefaultDisplay().getSize(point);
        } else {
            // Without a window manager, the resource metrics are the only size available.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    /**
     * Whole screen size in pixels, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        // 0 when the platform has no such dimension.
        return getDimenByName(context.getResources(), "status_bar_height");
    }

    /**
     * Height of the navigation bar for the given orientation, or 0 when the device has none.
     */
    public static int getNavigationBarHeight(Context context, boolean isPortrait) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        return getDimenByName(context.getResources(),
                isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    /**
     * True when a navigation bar is shown: the system config says so and there are no hardware
     * back/menu keys.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform does not define this flag; only then are the
        // hardware keys checked.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A device with neither a permanent menu key nor a back key is taken to draw its keys on
        // screen.
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * True when the navigation bar takes room at the bottom of this activity's window, that is the
     * real screen is taller (or wider) than the usable area and the bar is not hidden.
     */
    public static boolean isNeedShowBottom(Activity activity) {
        if (activity == null || !hasNavigationBar(activity)) {
            return false;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // A bar hidden by the immersive flags takes no room, even though the device has one.
        if ((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Both axes are compared because in landscape the bar may sit at the side, where only the
        // width differs.
        return realSize.y != size.y || realSize.x != size.x;
    }

    /**
     * True when every bit of gravity is set in mode, e.g. RIGHT|BOTTOM has RIGHT but not LEFT.
     */
    public static boolean hasGravity(int mode, int gravity) {
        return (mode & gravity) == gravity;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds a positive value to the nearest pixel, e.g. 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Rounds the same way, e.g. 28px at density 2.75 gives 10.18 + 0.5, so 10dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int getDimenByName(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // Unknown names give 0 rather than an exception, so callers simply add no room.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

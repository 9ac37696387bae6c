package cn.com.evberia.intelligencepartybuilding.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 屏幕适配(刘海屏判断)
 */
public class DisplayUtils {

    /**
     * True when the screen has a notch / cutout. From Android P the window insets' display
     * cutout is read (so the decor view must be attached); before that the vendor flags of
     * Huawei, Xiaomi, Oppo and Vivo are checked. Anything unreadable counts as no notch.
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                View decorView = activity.getWindow().getDecorView();
                // Null until the decor view is attached (for example in onCreate), and that case
                // counts as no notch.
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    // A cutout with no bounding rects counts as none.
                    return cutout != null && !cutout.getBoundingRects().isEmpty();
                }
                return false;
            }
            // Each vendor check catches its own failure, so on other brands the missing classes or
            // properties simply give false.
            return hasNotchHuawei(activity) || hasNotchXiaomi() || hasNotchOppo(activity) || hasNotchVivo(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean hasNotchHuawei(Activity activity) {
        try {
            Class<?> util = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method; the receiver passed is ignored.
            return (Boolean) method.invoke(util);
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchXiaomi() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            // Hidden SystemProperties is read by reflection. A missing property gives the default
            // 0, which means no notch; only 1 counts.
            return (Integer) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchOppo(Activity activity) {
        try {
            return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchVivo(Activity activity) {
        try {
            Class<?> ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            // 0x20: 刘海屏
            return (Boolean) isFeatureSupport.invoke(ftFeature, 0x00000020);
        } catch (Throwable e) {
            return false;
        }
    }
}

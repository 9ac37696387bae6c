package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 打开第三方应用(如学习强国)
 */
public class IntentAppUtils {

    /**
     * True when the package is installed.
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException rather than returning null, and that
            // case gives false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; shows a toast when it cannot be opened.
     */
    public static void openPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // Null both when the package is absent and when it has no launcher activity. Both cases
        // show the same toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            MyToastUtils.showToast(context, "未安装该应用");
            return;
        }
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showToast(context, "无法打开该应用");
        }
    }
}

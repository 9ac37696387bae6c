// Stand-in for update-app (com.vector.update_app): a small working replacement written from this app's callers.
package com.vector.update_app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version helpers.
 */
public class AppUpdateUtils {

    /** The installed version name (versionName of the manifest), "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

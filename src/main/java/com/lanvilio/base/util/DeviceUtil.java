package com.lanvilio.base.util;

import android.os.Build;

/**
 * Tells the phone maker apart, for the push service and the vendor-specific work-arounds.
 */
public class DeviceUtil {

    public static boolean isHuaWei() {
        // Honor phones may report Honor as either maker or brand; both count as HuaWei here.
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isXiaoMi() {
        // Redmi is matched the same way as a brand under Xiaomi.
        return isMaker("xiaomi") || isMaker("redmi");
    }

    private static boolean isMaker(String name) {
        // MANUFACTURER is the maker, BRAND may be a sub brand such as Honor or Redmi
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(name));
    }
}

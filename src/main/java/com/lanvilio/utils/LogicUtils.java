package com.lanvilio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Values the logic layer asks the app for: its version and the UI language.
 */
public class LogicUtils {
    /**
     * Matches only a scheme at the very start, in any case, and removes it once. "SIP:sip:1001"
     * gives "sip1001", because the second colon goes with the illegal characters.
     */
    private static final Pattern SCHEME = Pattern.compile("^(sip|sips|h323|tel):", Pattern.CASE_INSENSITIVE);
    /**
     * Keeps ASCII letters, digits and . _ @ * # + -. Spaces, colons and non-ASCII letters are
     * dropped.
     */
    private static final Pattern ILLEGAL = Pattern.compile("[^A-Za-z0-9._@*#+\\-]");

    /**
     * A member id as reported for an invite by IP: without its scheme ("sip:", "h323:", "tel:") and
     * without characters an id cannot hold, e.g. " sip:1001@10.0.0.1 " gives "1001@10.0.0.1".
     */
    public static String filterInviteIpIllegalCharacter(String id) {
        if (id == null) {
            return "";
        }
        String result = SCHEME.matcher(id.trim()).replaceFirst("");
        return ILLEGAL.matcher(result).replaceAll("");
    }

    /**
     * versionName of the app's package, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Language of the conference share text: "zh_CN", "zh_TW" or "en".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            // HK and MO share zh_TW. Any other or empty Chinese country gets zh_CN, and every
            // other language gets en.
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        return "en";
    }
}

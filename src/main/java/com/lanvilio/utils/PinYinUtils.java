package com.lanvilio.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * 汉字转拼音, for sorting and searching names: "张三" gives "zhangsan". Letters and digits are kept
 * as they are.
 */
public class PinYinUtils {
    private static Object sTransliterator;
    /**
     * The lookup runs only once. A failed lookup is not retried, and every later call then returns
     * its input.
     */
    private static boolean sTried;

    public static String getPingYin(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String latin = transliterate(src);
        StringBuilder sb = new StringBuilder(latin.length());
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            // Han-Latin puts spaces between syllables, so "张三" becomes "zhang san" and then
            // "zhangsan".
            if (!Character.isWhitespace(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Han to Latin through the platform's ICU transliterator (API 29 and up); without it the text
     * is returned unchanged.
     */
    private static synchronized String transliterate(String src) {
        // Runs under the class lock, so only one transliteration happens at a time.
        if (!sTried) {
            sTried = true;
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
                } catch (Throwable e) {
                    sTransliterator = null;
                }
            }
        }
        if (sTransliterator == null) {
            return src;
        }
        try {
            return ((android.icu.text.Transliterator) sTransliterator).transliterate(src);
        } catch (Throwable e) {
            return src;
        }
    }
}

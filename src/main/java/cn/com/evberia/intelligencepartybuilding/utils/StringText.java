package cn.com.evberia.intelligencepartybuilding.utils;

import android.text.TextUtils;

/**
 * 空字符串处理
 */
public class StringText {

    /**
     * The text itself, or "" for null.
     */
    public static String NullText(String text) {
        return text == null ? "" : text;
    }

    /**
     * String.valueOf of the value, or "" for null.
     */
    public static String NullText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The text, or defaultText when it is null or empty.
     */
    public static String setCustomText(String defaultText, String text) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * String.valueOf of the value, or defaultText when it is null or prints as "".
     */
    public static String setCustomText(String defaultText, Object value) {
        return value == null ? defaultText : setCustomText(defaultText, String.valueOf(value));
    }
}

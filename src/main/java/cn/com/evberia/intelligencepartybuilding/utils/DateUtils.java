package cn.com.evberia.intelligencepartybuilding.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串转时间戳
 */
public class DateUtils {

    /** 服务端可能返回的时间格式,依次尝试 */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd",
            "yyyy年MM月dd日 HH:mm",
            "yyyy年MM月dd日"
    };

    /**
     * 当前时间戳(毫秒)的字符串形式
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Milliseconds since the epoch for a server time. Digits only are taken as a timestamp
     * (exactly 10 digits as seconds, any other length as milliseconds); otherwise the text is parsed with
     * the first matching pattern above, in the default time zone ("2020-05-01 08:30:00").
     * Null, empty or unreadable text gives 0.
     */
    public static long getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String text = time.trim();
        // A leading minus is accepted.
        if (text.matches("-?\\d+")) {
            try {
                // More than 19 digits overflows long and lands in the catch below, giving 0.
                long value = Long.parseLong(text);
                // ten digits: a Unix time in seconds (2001..2286); anything else: milliseconds
                return text.length() == 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        // "2020-05-01 08:30:00.0" and "...T08:30:00.000+08:00": the fraction and zone are dropped
        int dot = text.indexOf('.');
        // "dot > 0" leaves text that starts with '.' whole.
        if (dot > 0) {
            text = text.substring(0, dot);
        }
        for (String pattern : PATTERNS) {
            // A new format per attempt, so no SimpleDateFormat state is shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects "2020-13-40" instead of rolling it into the next year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // The whole text must be consumed. Otherwise "yyyy-MM-dd" would accept "2020-05-01
            // 08:30" and drop the time, so the order of PATTERNS matters.
            if (date != null && position.getIndex() == text.length()) {
                return date.getTime();
            }
        }
        return 0;
    }
}

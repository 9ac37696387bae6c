package cn.com.evberia.intelligencepartybuilding.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 夜间提示时段: 22:00 起至次日 06:00 前 */
    public static final int NIGHT_START_HOUR = 22;
    public static final int NIGHT_END_HOUR = 6;

    /**
     * 今天的日期 "yyyy-MM-dd"(启动图按日期保存)
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * True from 22:00 until 06:00 local time, when the night reminder is shown.
     */
    public static boolean isTimeRange() {
        return isTimeRange(System.currentTimeMillis());
    }

    public static boolean isTimeRange(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR;
    }

    /**
     * 时间戳(毫秒) -> "yyyy-MM-dd"
     */
    public static String stampToDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 时间戳(毫秒) -> "yyyy-MM-dd HH:mm"
     */
    public static String stampToDateInfo(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * Relative time for lists: "刚刚" under a minute (and for times ahead of now), "N分钟前",
     * "N小时前", "昨天" for the calendar day before today, "N天前" up to a week, then
     * "yyyy-MM-dd". 0 (unknown) gives "".
     */
    public static String getShortTime(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        long todayStart = startOfDay(now);
        if (timeMillis >= todayStart) {
            return diff / HOUR + "小时前";
        }
        if (timeMillis >= todayStart - DAY) {
            return "昨天";
        }
        long days = (todayStart - startOfDay(timeMillis)) / DAY;
        if (days < 7) {
            return days + "天前";
        }
        return stampToDate(timeMillis);
    }

    /**
     * 毫秒 -> "mm:ss", or "HH:mm:ss" from one hour up (media player positions).
     */
    public static String secToTime(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    private static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

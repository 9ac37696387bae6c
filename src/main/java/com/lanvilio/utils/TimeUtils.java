package com.lanvilio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 */
public class TimeUtils {

    /**
     * 获取yyyy/MM/dd-HH:mm格式的时间
     *
     * @param dateTicks 毫秒值时间
     * @return 格式化后的时间
     */
    public static String getDateAndTime(long dateTicks) {
        // A new formatter is made per call because SimpleDateFormat is not thread safe; the
        // default time zone and locale apply.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm");
        return sdf.format(new Date(dateTicks));
    }

    /**
     * 获取格式化后的日期
     *
     * @param dateTicks 毫秒值时间
     * @return 格式化后的日期
     */
    public static String getDate(long dateTicks) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm");
        // The part before "-" is the date, e.g. "2020/01/02-13:05" gives "2020/01/02" here and
        // "13:05" in getTime.
        return sdf.format(new Date(dateTicks)).split("-")[0];
    }

    /**
     * 获取格式化后的时间
     *
     * @param dateTicks 毫秒值时间
     * @return 格式化后的时间
     */
    public static String getTime(long dateTicks) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm");
        return sdf.format(new Date(dateTicks)).split("-")[1];
    }
}

/*
 * String helpers: one turns underscore-separated words into camel case with a regex, the other
 * shortens a string so its UTF-8 encoding fits a byte limit without splitting a character.
 */
package com.lanvilio.utils;

import com.lanvilio.base.util.YLog;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类.
 */
public class StringUtil {
    /**
     * 日志标签.
     */
    private static final String TAG = "StringUtil";

    /**
     * 将下划线风格替换为驼峰风格
     *
     * @param inputString 待转换字符串
     * @param firstCharacterLowerCase 第一个字母是否小写
     * @return 转换结果
     */
    public static String underline2Camel(String inputString, boolean firstCharacterLowerCase) {
        if (inputString == null || "".equals(inputString)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        // Each match is a run of letters or digits plus an optional underscore, and other
        // characters are skipped. For "user_name_ID" with lower-case first, "user_" gives "user",
        // "name_" gives "Name" and "ID" gives "Id", so the result is "userNameId".
        Pattern pattern = Pattern.compile("([A-Za-z\\d]+)(_)?");
        Matcher matcher = pattern.matcher(inputString);
        while (matcher.find()) {
            String word = matcher.group();
            // Only a word starting at index 0 is lower-cased, so "_abc" still begins with "A".
            sb.append(firstCharacterLowerCase && matcher.start() == 0
                    ? Character.toLowerCase(word.charAt(0)) : Character.toUpperCase(word.charAt(0)));

            int index = word.lastIndexOf('_');
            if (index > 0) {
                sb.append(word.substring(1, index).toLowerCase());
            } else {
                sb.append(word.substring(1).toLowerCase());
            }
        }

        return sb.toString();
    }

    /**
     * 得到按固定bytes数截取的字串.
     *
     * @param str
     *            需要截取的字符串
     * @param subLength
     *            截取的字节数
     * @return 结束子字符串
     */
    public static String subStringBytes(String str, int subLength) {
        if (str == null || str.length() <= 0) {
            return str;
        }
        try {
            byte[] bytesStr = str.getBytes("UTF-8");
            if (bytesStr.length <= subLength) {
                return str;
            }
            // Decoding a cut multibyte character adds a replacement char. For "中文" (6 bytes) cut
            // to 4, the decode has 2 chars and substring gives "中文" again. That is over 4 bytes,
            // so one char is dropped to give "中".
            String tempSubStr = new String(bytesStr, 0, subLength, "UTF-8");
            int subIndex = tempSubStr.length();
            str = str.substring(0, subIndex);
            tempSubStr = str;
            if (tempSubStr.getBytes("UTF-8").length > subLength) {
                subIndex -= 1;
                str = str.substring(0, subIndex);
            }

        } catch (UnsupportedEncodingException err) {
            YLog.d(TAG, "subStringBytes error:" + err.getLocalizedMessage());
        }

        return str;
    }
}

package cn.com.evberia.intelligencepartybuilding.utils;

import android.text.TextUtils;

/**
 * H5 页面地址拼接
 * Every result ends ready for one more "name=value" to be appended by the caller
 * (it ends with "?" or "&").
 */
public class UrlUtils {

    /**
     * The url with "?" added when it has no query yet, "&" when its query does not already end
     * with "?" or "&". e.g. "a/list" -> "a/list?", "a?type=1" -> "a?type=1&", "a?" -> "a?".
     */
    public static String getCommonInstance(String url) {
        if (TextUtils.isEmpty(url)) {
            return "?";
        }
        if (!url.contains("?")) {
            return url + "?";
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url;
        }
        return url + "&";
    }

    /**
     * The url with the user's id, department id and token:
     * "{url}?userId=1&deptId=2&token=abc&".
     */
    public static String getInstance(String url, int userId, int deptId, String token) {
        return getCommonInstance(url) + "userId=" + userId + "&deptId=" + deptId + "&token=" + StringText.NullText(token) + "&";
    }

    /**
     * As above, plus the article's read count: "{url}?userId=1&deptId=2&token=abc&hits=7&".
     */
    public static String getInstance(String url, int userId, int deptId, String token, int hits) {
        return getInstance(url, userId, deptId, token) + "hits=" + hits + "&";
    }
}

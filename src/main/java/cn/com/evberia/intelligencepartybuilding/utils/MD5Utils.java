package cn.com.evberia.intelligencepartybuilding.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * MD5 摘要与接口签名
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case 32-char hex MD5 of the UTF-8 bytes; null is taken as "".
     */
    public static String digest(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest((content == null ? "" : content).getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // On a negative byte ">>" sign-extends; "& 0x0f" keeps only the high four bits. So
                // 0xAB gives "a" then "b".
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 参数签名: the parameters in key order joined as "k1=v1&k2=v2", and the MD5 of that
     * string. Empty keys and null values are left out. e.g. {userId=5} signs "userId=5".
     */
    public static String getParamsSign(Map<String, String> params) {
        // TreeMap orders keys by String.compareTo, which is case-sensitive with upper case first.
        // {b=2, a=1, A=0} signs "A=0&a=1&b=2".
        SortedMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getKey().length() > 0 && entry.getValue() != null) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values go in as they are, without URL encoding.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return digest(sb.toString());
    }
}

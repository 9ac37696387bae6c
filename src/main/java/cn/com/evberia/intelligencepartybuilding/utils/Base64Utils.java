package cn.com.evberia.intelligencepartybuilding.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 与字符串互转(UTF-8)
 */
public class Base64Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * One-line Base64 of the UTF-8 bytes; null or empty gives "".
     */
    public static String encodeToString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // NO_WRAP keeps the result on one line, with no '\n' inside it and none at the end.
        return Base64.encodeToString(content.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 (line breaks allowed) back to UTF-8 text; null or empty gives "". Text that
     * is not Base64 throws IllegalArgumentException, as android.util.Base64 does.
     */
    public static String decodeToString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // DEFAULT ignores line breaks, so text from this class and from wrapping encoders both
        // decode.
        return new String(Base64.decode(content, Base64.DEFAULT), UTF_8);
    }
}

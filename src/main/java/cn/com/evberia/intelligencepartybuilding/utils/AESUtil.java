package cn.com.evberia.intelligencepartybuilding.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密(密码上传用)
 * AES/ECB/PKCS5Padding, UTF-8 text, the key used as its raw UTF-8 bytes (16 bytes = AES-128),
 * the cipher text handed back as one-line Base64 (android.util.Base64 NO_WRAP, the same
 * alphabet and padding as java.util.Base64's basic encoder).
 */
public class AESUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Encrypts content with the key; null content is taken as "". Returns "" when the key is
     * not a valid AES key (16, 24 or 32 bytes) or the cipher fails.
     */
    public static String aesEncrypt(String content, String key) {
        try {
            // A new Cipher is made on every call, since a Cipher instance keeps state and is not
            // thread-safe.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A null key also ends up in the catch and returns "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM));
            // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes become 16 (24 Base64
            // chars), and 16 bytes become 32 (44 chars).
            byte[] encrypted = cipher.doFinal((content == null ? "" : content).getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

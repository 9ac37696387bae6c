/*
 * Checks whether a Base64 RSA ciphertext, once decrypted with the embedded private key, equals the
 * running app's package name. encrypt gets the name from getPackageName, passes content to decode
 * and compares the two strings. On any error decode returns null and getPackageName returns an
 * empty string, and either result makes the check return false.
 */
package com.lanvilio.sdk;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {
    /**
     * The PKCS#8 key is read with the URL-safe Base64 alphabet but content with the default
     * alphabet, so content must use standard Base64 characters; any failure prints a stack trace
     * and falls through to return null.
     */
    private static String decode(String content) {
        String keyContent = "YOUR_RSA_PRIVATE_KEY_BASE64";
        try {
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(keyContent, Base64.URL_SAFE));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // new String turns the decrypted bytes into text with the platform default charset.
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * If the lookup throws, the exception is printed and an empty string is returned, which
     * encrypt treats as failure.
     */
    private static String getPackageName(Application application) {
        try {
            PackageInfo packageInfo = application.getPackageManager().
                    getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean encrypt(Application application, String content) {
        String currentPackageName = getPackageName(application);
        Log.e("encrypt", "packageName : " + currentPackageName);
        String decodeResult = decode(content);
        Log.e("encrypt", "decodeResult : " + decodeResult);
        // A null or empty value on either side gives false; otherwise the match must be exact, so
        // a plaintext of com.example.app passes only when the package name is that same string.
        if (!TextUtils.isEmpty(currentPackageName) && !TextUtils.isEmpty(decodeResult)) {
            return currentPackageName.equals(decodeResult);
        }
        return false;
    }
}

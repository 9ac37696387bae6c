/*
 * Builds a device identifier string and reads the logged-in user's phone number and account from
 * UserUtils, using "1" as the fallback for both. getPhoneSign tries, in order, the IMEI (prefixed
 * "imei") and the SIM serial number (prefixed "sn"), but only when READ_PHONE_STATE is granted.
 * Otherwise it uses a random UUID (prefixed "id"), which differs on every call.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class GetPhoneSign {

    public static String getPhoneSign(Context mContext) {
        final StringBuffer deviceUuid = new StringBuffer();
        try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission, both
            // telephony lookups are skipped.
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.READ_PHONE_STATE") == 0) {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    deviceUuid.append("imei");
                    deviceUuid.append(imei);
                    return deviceUuid.toString();
                }
                String sn = tm.getSimSerialNumber();
                if (!TextUtils.isEmpty(sn)) {
                    deviceUuid.append("sn");
                    deviceUuid.append(sn);
                    return deviceUuid.toString();
                }
            }
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                deviceUuid.append("id");
                deviceUuid.append(uuid);
                return deviceUuid.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception along the way ends in the same "id" plus random UUID form, so the
            // method never returns null.
            deviceUuid.append("id").append(UUID.randomUUID().toString());
        }
        return deviceUuid.toString();
    }

    public static boolean isPhone(String mobiles) {
        // The whole string must match: eleven digits, starting with 1 and then a digit from 3 to
        // 9. For example, "13812345678" matches, while "12812345678" and "1381234567" do not.
        return mobiles.matches("1[3456789]([0-9]){9}");
    }

    public static String getPhone(){
        try {
            if (UserUtils.getInstance() != null
                    && !TextUtils.isEmpty(UserUtils.getInstance().getPhone())) {
                // The stored phone number is Base64-encoded, so it is decoded and trimmed here; a
                // decode failure lands in the catch and yields "1".
                return Base64Utils.decodeToString(UserUtils.getInstance().getPhone()).trim();
            } else {
                return "1";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "1";
        }
    }

    public static String getAccount(){
        try {
            if (UserUtils.getInstance() != null
                    && !TextUtils.isEmpty(UserUtils.getInstance().getAccount())) {
                // The account is stored as plain text, so it is only trimmed.
                return UserUtils.getInstance().getAccount().trim();
            } else {
                return "1";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "1";
        }
    }
}

/*
 * Plays the device's default notification sound once per call, keeping the Ringtone in a shared
 * static field.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class MediaUtil {

    static Ringtone ringtone;

    public static void playRing(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            ringtone = RingtoneManager.getRingtone(context, uri);
            // Each call overwrites the previous reference; if no ringtone can be obtained, the
            // exception is logged and nothing plays.
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package cn.com.evberia.intelligencepartybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.NativeInit;
import com.lanvilio.sdk.LanvilioApi;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import nortaDex.JavaInterface;

/** Steps the meeting tests share: starting the call engine behind the appKey check and finding stored meetings. */
final class MeetFlow {

    private MeetFlow() {
    }

    /**
     * What LanvilioApi.init does once the appKey is accepted, and no more (the check itself is left in force):
     * the SDK's app wrapper, its handler on the main looper, the lanvilio work directory, and the native start
     * with that handler, whose finish wires the managers. Init runs that start in an AsyncTask; here it runs at
     * once. Do-not-disturb access is a device setting that the call screen needs: the host's part.
     */
    static void engineUp() {
        Application app = AppRunner.app();
        LanvilioApi api = LanvilioApi.instance();
        AppWrapper.getInstance().init(app);
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            set(LanvilioApi.class, "mHandler", api, handler);
            Method cleared = LanvilioApi.class.getDeclaredMethod("isSdcardDirCleared");
            cleared.setAccessible(true);
            File dir = new File(Environment.getExternalStorageDirectory() + "/lanvilio");
            if (!(Boolean) cleared.invoke(api)) {
                Method delete = LanvilioApi.class.getDeclaredMethod("delete", File.class);
                delete.setAccessible(true);
                delete.invoke(null, dir);
                Method setCleared = LanvilioApi.class.getDeclaredMethod("setSdcardDirCleared");
                setCleared.setAccessible(true);
                setCleared.invoke(api);
            }
            dir.mkdir();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        NativeInit.startInit(handler);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        AppRunner.settle();
    }

    /** Puts the engine back to "not started", as after the app's own start, for the tests that follow. */
    static void engineDown() {
        try {
            set(NativeInit.class, "mInited", null, false);
            set(NativeInit.class, "mInitStarted", null, false);
            set(JavaInterface.class, "sInstance", null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> cls, String name, Object target, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** The stand-in server's stored meeting with that code. */
    static com.google.gson.JsonObject meeting(String code) {
        return stored("code", code);
    }

    /** The stand-in server's stored meeting with that number on the conference server. */
    static com.google.gson.JsonObject meetingByNumber(String number) {
        return stored("meetId", number);
    }

    private static com.google.gson.JsonObject stored(String key, String value) {
        for (com.google.gson.JsonElement e : ServerRule.server().data().array("meetings")) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

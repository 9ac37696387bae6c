package cn.com.evberia.intelligencepartybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;

import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.NativeInit;
import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import nortaDex.JavaInterface;

/** Steps the meeting tests share: logging in from the launcher and starting the call engine behind the appKey check. */
final class MeetFlow {

    private MeetFlow() {
    }

    /** Launcher -> splash -> login with the user -> the home screen. */
    static HomeActivity login(String user, String password) {
        Activity splash = AppRunner.start(AppRunner.launcher());
        AppRunner.waitFor(Duration.ofSeconds(6));
        Activity login = AppRunner.start(AppRunner.nextStarted(splash));
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(password);
        AppRunner.slide(login.findViewById(R.id.login_slider));
        login.findViewById(R.id.login_button).performClick();
        AppRunner.settle();
        Intent home = AppRunner.nextStarted(login);
        return AppRunner.start(home);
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

    /** The first visible view showing the text, or null. */
    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or the nearest clickable view holding it). */
    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text within the root (a dialog's window, say). */
    static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRunner.settle();
    }
}

package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

/** The way a user comes in: the launcher, the splash, then the login screen with name and password typed. */
public final class LoginFlow {

    private LoginFlow() {
    }

    /** Launcher -> splash -> the screen the splash opens after its timer. */
    public static Activity throughSplash() {
        Activity splash = AppRunner.start(AppRunner.launcher());
        AppRunner.waitFor(Duration.ofSeconds(6));
        return AppRunner.start(AppRunner.nextStarted(splash));
    }

    /** Types the account into the login screen, slides the slider when asked, and taps log-in. */
    public static void typeAndLogin(Activity login, String user, String password, boolean slide) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(password);
        if (slide) {
            AppRunner.slide(login.findViewById(R.id.login_slider));
        }
        login.findViewById(R.id.login_button).performClick();
        AppRunner.settle();
    }

    /** Logs in from the app's start and returns the screen the login opens. */
    public static Activity login(String user, String password) {
        Activity login = throughSplash();
        typeAndLogin(login, user, password, true);
        Intent next = AppRunner.nextStarted(login);
        return next == null ? null : AppRunner.start(next);
    }
}

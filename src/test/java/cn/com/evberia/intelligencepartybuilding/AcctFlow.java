package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewMineFragment;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs' shared steps: from the launcher through the splash to the login screen, logging in, and the
 * Mine tab's entries.
 */
public final class AcctFlow {

    private AcctFlow() {
    }

    /** Launcher, splash and its timer: the screen the splash moves on to (the login screen without an account). */
    public static Activity fromLauncher() {
        Activity splash = AppRunner.start(AppRunner.launcher());
        AppRunner.waitFor(Duration.ofSeconds(6));
        Intent next = AppRunner.nextStarted(splash);
        assertNotNull("splash moves on", next);
        return AppRunner.start(next);
    }

    /** The login screen reached from the launcher. */
    public static LoginActivity loginScreen() {
        Activity screen = fromLauncher();
        assertEquals(LoginActivity.class, screen.getClass());
        return (LoginActivity) screen;
    }

    /** Types the account and password, slides the slider and taps log in; the intent the screen starts, or null. */
    public static Intent logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(password);
        AppRunner.slide(login.findViewById(R.id.login_slider));
        login.findViewById(R.id.login_button).performClick();
        AppRunner.settle();
        return AppRunner.nextStarted(login);
    }

    /** From the launcher: logs in and opens the home screen. */
    public static HomeActivity home(String user, String password) {
        Intent next = logIn(loginScreen(), user, password);
        assertNotNull("login opens a screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    /** Taps the fourth tab ("mine") of the home screen and returns its fragment. */
    public static NewMineFragment mineTab(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.activity_home_rg);
        bar.getChildAt(3).performClick();
        AppRunner.settle();
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment) {
                return (NewMineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Taps a view of the Mine tab and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tapAndStart(Activity from, View view) {
        view.performClick();
        AppRunner.settle();
        Intent next = AppRunner.nextStarted(from);
        assertNotNull("tap opens a screen", next);
        return (T) AppRunner.start(next);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the settings screen from the Mine tab of a user just logged in. */
    public static SettingActivity settings(String user, String password) {
        HomeActivity home = home(user, password);
        return tapAndStart(home, mineTab(home).getView().findViewById(R.id.fragment_new_mine_setting));
    }

    /** Taps the visible view under root that shows the text (a button of a dialog or popup). */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        AppRunner.settle();
    }

    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the dialog shown last. */
    public static View lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        return d.getWindow().getDecorView();
    }

    /** Taps the back arrow of a screen's title bar. */
    public static void tapTitleBack(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        AppRunner.settle();
    }
}

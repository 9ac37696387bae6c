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
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewMineFragment;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs' shared steps: the Mine tab's entries, the settings screen, dialogs and toasts. */
public final class AcctFlow {

    private AcctFlow() {
    }

    /** Taps the fourth tab ("mine") of the home screen and returns its fragment. */
    public static NewMineFragment mineTab(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.activity_home_rg);
        // Index 3 is the fourth button of the tab bar.
        bar.getChildAt(3).performClick();
        AppRunner.settle();
        // The tab's fragment is found by its type, so the order in which fragments are added does
        // not matter.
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
        HomeActivity home = AppRunner.login(user, password);
        return tapAndStart(home, mineTab(home).getView().findViewById(R.id.fragment_new_mine_setting));
    }

    /** The content of the dialog shown last. */
    public static View lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        // Returns the decor view so that title, message and buttons can all be searched by text.
        return d.getWindow().getDecorView();
    }

    /** Taps the back arrow of a screen's title bar. */
    public static void tapTitleBack(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // The arrow is matched by its content description. Exactly one match is required, so the
        // tap is unambiguous.
        a.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        AppRunner.settle();
    }
}

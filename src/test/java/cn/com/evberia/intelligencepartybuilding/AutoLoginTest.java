package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.FirstActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.JoinPartyFragment;

import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The splash logs in by itself with a remembered account, and routes each kind of user. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /**
     * Stores a remembered account in "UserInfoTable" with the remember flag set, starts the
     * launcher, and returns the class name of the screen the splash opens next.
     */
    private static String splashOpens(String user, String password) {
        // commit() writes synchronously, so the account is stored before the launcher starts.
        AppRunner.app().getSharedPreferences("UserInfoTable", Context.MODE_PRIVATE).edit()
                .putString("username", user).putString("password", password).putBoolean("isChecked", true).commit();
        Activity splash = AppRunner.start(AppRunner.launcher());
        // Six seconds of clock pass before the test asks which screen came next.
        AppRunner.waitFor(Duration.ofSeconds(6));
        return AppRunner.nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void rememberedAccountOpensHome() {
        assertEquals(HomeActivity.class.getName(), splashOpens("member01", "Party@123"));
    }

    @Test
    public void refusedAccountOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashOpens("member01", "not-the-password"));
    }

    @Test
    public void remoteStopSwitchTurnsAutoLoginOff() {
        // A remote status of "1" turns auto-login off. The finally block puts "0" back so later
        // tests get auto-login again.
        JsonObject status = ServerRule.server().data().object("remoteStatus");
        status.addProperty("status", "1");
        try {
            assertEquals(LoginActivity.class.getName(), splashOpens("member01", "Party@123"));
        } finally {
            status.addProperty("status", "0");
        }
    }

    @Test
    public void adminOpensTheWorkbench() {
        assertEquals(AdminActivity.class.getName(), splashOpens("admin01", "Party@123"));
    }

    @Test
    public void adminLogsInToTheWorkbench() {
        assertTrue(AppRunner.login("admin01", "Party@123") instanceof AdminActivity);
    }

    @Test
    public void birthdayGreetingShowsOnceThenHome() {
        // The greeting comes only on the first login of this account. The second run of the same
        // account goes straight to Home.
        assertEquals(FirstActivity.class.getName(), splashOpens("birthday01", "Party@123"));
        assertEquals(HomeActivity.class.getName(), splashOpens("birthday01", "Party@123"));
    }

    @Test
    public void birthdayGreetingLeadsToTheJoiningStoryThenHome() {
        FirstActivity first = AppRunner.login("birthday01", "Party@123");
        TextView name = first.findViewById(R.id.fragment_birthday_name);
        assertEquals("王生日同志:", name.getText().toString());

        // the device decodes the 3 s story sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        first.findViewById(R.id.come_in).performClick();
        AppRunner.settle();
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.first_show_fragment) instanceof JoinPartyFragment);
        // The seek bar's maximum is the story sound's length in milliseconds, 3000 here.
        assertEquals(3000, ((SeekBar) first.findViewById(R.id.fragment_seekbar)).getMax());
        first.findViewById(R.id.fragment_joinparty_close).performClick();
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted(first).getComponent().getClassName());
        // Closing the story both starts Home and finishes the greeting screen.
        assertTrue(first.isFinishing());
    }
}

package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.ui.activity.FontSizeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.UserInfoActivity;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, the font size, the own profile and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void settingsShowTheMaskedPhoneAndClearTheCache() {
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.userinfo_phone)).getText().toString());
        settings.findViewById(R.id.userinfo_clear_item).performClick();
        assertEquals("缓存清理完毕!", AcctFlow.lastToast());
    }

    @Test
    public void chosenFontSizeIsStoredAndTheOpenScreensTakeIt() {
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        FontSizeActivity font = AcctFlow.tapAndStart(settings, settings.findViewById(R.id.userinfo_font));
        View ruler = font.findViewById(R.id.fsv_font_size);
        // a finger drags the thumb to the right end (the largest size, position 5)
        long t = SystemClock.uptimeMillis();
        float y = ruler.getHeight() * 2f / 3f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], i == 0 ? ruler.getWidth() / 3f : ruler.getWidth(), y, 0);
            ruler.dispatchTouchEvent(e);
            e.recycle();
        }
        assertEquals("设置成功！", AcctFlow.lastToast());
        AcctFlow.tapTitleBack(font);
        assertTrue(font.isFinishing());
        assertEquals(1.5f, SharedPreferencesUtils.init(font).getFloat("FONTSIZE", 0f), 0.001f);
        assertEquals(1.5f, settings.getResources().getConfiguration().fontScale, 0.001f);

        // opened again, the screen starts from the stored size; leaving unchanged stores nothing new
        FontSizeActivity again = AcctFlow.tapAndStart(settings, settings.findViewById(R.id.userinfo_font));
        AcctFlow.tapTitleBack(again);
        assertEquals(1.5f, SharedPreferencesUtils.init(font).getFloat("FONTSIZE", 0f), 0.001f);
    }

    @Test
    public void ownProfileShowsTheLoggedInUser() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        UserInfoActivity info = AcctFlow.tapAndStart(home,
                AcctFlow.mineTab(home).getView().findViewById(R.id.fragment_new_mine_headview));
        assertEquals("张党员", text(info, R.id.userinfo_name));
        assertEquals("男", text(info, R.id.userinfo_sex));
        assertEquals("汉族", text(info, R.id.userinfo_volk));
        assertEquals("1990-01-01", text(info, R.id.userinfo_birthday));
        assertEquals("山西太原", text(info, R.id.userinfo_address));
        assertEquals("2012-07-01", text(info, R.id.userinfo_joinparty));
        assertEquals("不忘初心，牢记使命", text(info, R.id.userinfo_declaration));
    }

    @Test
    public void logOutForgetsTheAccountAndTheSplashNoLongerLogsIn() {
        LoginActivity login = AppRunner.throughSplash();
        // "记住密码" ticked
        login.findViewById(R.id.login_check_login).performClick();
        HomeActivity home = AppRunner.start(AppRunner.typeAndLogin(login, "member01", "Party@123", true));
        // remembered: the app's next start logs in by itself
        assertEquals(HomeActivity.class, AppRunner.throughSplash().getClass());

        SettingActivity settings = AcctFlow.tapAndStart(home,
                AcctFlow.mineTab(home).getView().findViewById(R.id.fragment_new_mine_setting));
        settings.findViewById(R.id.userinfo_exit).performClick();
        View dialog = AcctFlow.lastDialog();
        assertNotNull(AppRunner.withText(dialog, "确定要退出当前账号吗?"));
        AppRunner.tapText(dialog, "取消");
        assertNull(AppRunner.nextStarted(settings));

        settings.findViewById(R.id.userinfo_exit).performClick();
        AppRunner.tapText(AcctFlow.lastDialog(), "确定");
        Intent next = AppRunner.nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("exit", 0));
        assertTrue(settings.isFinishing());
        LoginActivity after = AppRunner.start(next);
        assertNull(UserUtils.getInstance());
        assertEquals("", ((TextView) after.findViewById(R.id.login_edit_passward)).getText().toString());

        // the next start stops at the login screen
        assertEquals(LoginActivity.class, AppRunner.throughSplash().getClass());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

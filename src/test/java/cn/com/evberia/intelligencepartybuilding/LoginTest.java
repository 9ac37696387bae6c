package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.UpdatePasswordActivity;

import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void typedAccountLogsInToHomeAndIsRemembered() {
        Activity login = AppRunner.throughSplash();
        assertTrue(login instanceof LoginActivity);
        ((CheckBox) login.findViewById(R.id.login_check_login)).setChecked(true);
        Intent next = AppRunner.typeAndLogin(login, "member01", "Party@123", true);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences account = login.getSharedPreferences("UserInfoTable", Context.MODE_PRIVATE);
        assertEquals("member01", account.getString("username", ""));
        assertEquals("Party@123", account.getString("password", ""));
        assertTrue(account.getBoolean("isChecked", false));
    }

    @Test
    public void screenChecksAndServerRefusalsKeepTheUserOnTheLoginScreen() {
        Activity login = AppRunner.throughSplash();

        AppRunner.typeAndLogin(login, "", "", false);
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());

        AppRunner.typeAndLogin(login, "member01", "Party@123", false);
        assertEquals("请按住滑块，拖动到最右边", ShadowToast.getTextOfLatestToast());

        assertNull(AppRunner.typeAndLogin(login, "member01", "wrong-password", true));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteErrorBannerCoversTheLoginScreen() {
        JsonObject banner = ServerRule.server().data().object("loginBanner");
        banner.addProperty("status", "1");
        try {
            Activity login = AppRunner.throughSplash();
            assertEquals(View.VISIBLE, login.findViewById(R.id.fl_login_error).getVisibility());
        } finally {
            banner.addProperty("status", "0");
        }
    }

    @Test
    public void staleCaptchaAsksForANewSlide() {
        Activity login = AppRunner.throughSplash();
        JsonObject yml = ServerRule.server().data().object("yml");
        String secret = yml.get("appLogin.secretKey").getAsString();
        yml.addProperty("appLogin.secretKey", "rotated");
        Intent next;
        try {
            next = AppRunner.typeAndLogin(login, "member01", "Party@123", true);
        } finally {
            yml.addProperty("appLogin.secretKey", secret);
        }
        assertEquals("验证码已失效，请重新验证", ShadowToast.getTextOfLatestToast());
        assertNull(next);
        // the slider is back at its start: a log-in now asks for the slide again
        AppRunner.typeAndLogin(login, "member01", "Party@123", false);
        assertEquals("请按住滑块，拖动到最右边", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentPopupThenForcedPasswordChange() {
        Activity login = AppRunner.throughSplash();
        assertFalse(ServerRule.server().data().privacy("newcomer01"));
        AppRunner.typeAndLogin(login, "newcomer01", "123456", true);

        PopupWindow consent = shadowOf(AppRunner.app()).getLatestPopupWindow();
        assertTrue(consent.isShowing());
        consent.getContentView().findViewById(R.id.dialog_confirm).performClick();
        AppRunner.settle();

        assertTrue(ServerRule.server().data().privacy("newcomer01"));
        assertEquals(UpdatePasswordActivity.class.getName(), AppRunner.nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}

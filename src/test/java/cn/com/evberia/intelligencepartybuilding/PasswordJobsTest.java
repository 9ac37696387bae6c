package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.ui.activity.ForgetPasswordActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.UpdatePasswordActivity;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forgotten password from the login screen, the password change from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    private static void typeCard(Activity forget, String lastFour) {
        ViewGroup boxes = forget.findViewById(R.id.password_idcard);
        for (int i = 0; i < lastFour.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(lastFour.substring(i, i + 1));
        }
    }

    private static ForgetPasswordActivity openForget(LoginActivity login, String account) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(account);
        ForgetPasswordActivity forget = AcctFlow.tapAndStart(login, login.findViewById(R.id.login_forget));
        assertEquals(account, ((EditText) forget.findViewById(R.id.password_username)).getText().toString());
        return forget;
    }

    private static void fillForget(Activity forget, String card, String pw, String sure) {
        typeCard(forget, card);
        AcctFlow.type(forget, R.id.password_newpwd, pw);
        AcctFlow.type(forget, R.id.password_pwdsure, sure);
        forget.findViewById(R.id.password_submit).performClick();
        AppRunner.settle();
    }

    @Test
    public void forgottenPasswordIsResetByCardAndTheLoginTakesTheNewOne() {
        LoginActivity login = AppRunner.throughSplash();
        ForgetPasswordActivity forget = openForget(login, "reset01");

        // a wrong card: the server refuses in a dialog and the screen stays
        fillForget(forget, "1234", "NewReset#2024", "NewReset#2024");
        assertNotNull(AppRunner.withText(AcctFlow.lastDialog(), "账号与身份证号不匹配"));
        assertTrue(!forget.isFinishing());
        AppRunner.tapText(AcctFlow.lastDialog(), "确定");

        // the last four with a lower-case x become "567X"
        ((EditText) ((ViewGroup) forget.findViewById(R.id.password_idcard)).getChildAt(0)).setText("");
        fillForget(forget, "567x", "NewReset#2024", "NewReset#2024");
        assertTrue(forget.isFinishing());
        Intent result = shadowOf(forget).getResultIntent();
        shadowOf(login).receiveResult(new Intent(login, ForgetPasswordActivity.class), shadowOf(forget).getResultCode(), result);
        assertEquals("reset01", ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());
        assertEquals("NewReset#2024", ((EditText) login.findViewById(R.id.login_edit_passward)).getText().toString());

        // the old password no longer opens the account, the new one does
        assertEquals(null, AppRunner.typeAndLogin(login, "reset01", "Reset@2023", true));
        Intent next = AppRunner.typeAndLogin(login, "reset01", "NewReset#2024", true);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordScreenChecksItsFieldsBeforeSending() {
        LoginActivity login = AppRunner.throughSplash();
        ForgetPasswordActivity forget = openForget(login, "reset01");
        fillForget(forget, "", "NewReset#2024", "NewReset#2024");
        assertEquals("身份证后四位不能为空", AcctFlow.lastToast());
        fillForget(forget, "567X", "short1", "short1");
        assertEquals("密码必须是8-16位", AcctFlow.lastToast());
        fillForget(forget, "567X", "NewReset#2024", "NewReset#2025");
        assertEquals("两次输入的新密码不一致", AcctFlow.lastToast());
        assertTrue(!forget.isFinishing());
        assertEquals("提交", ((android.widget.Button) forget.findViewById(R.id.password_submit)).getText().toString());
    }

    @Test
    public void changedPasswordClearsTheAccountAndTheLoginTakesTheNewOne() {
        SettingActivity settings = AcctFlow.settings("change01", "Change@2023");
        UpdatePasswordActivity update = AcctFlow.tapAndStart(settings, settings.findViewById(R.id.userinfo_password_item));

        // the screen's own check, then the server's refusal of a wrong old password
        submit(update, "Change@2023", "Changed#2024", "Changed#2025");
        assertEquals("新旧密码不一致", AcctFlow.lastToast());
        submit(update, "Wrong@2023", "Changed#2024", "Changed#2024");
        assertEquals("原密码错误", AcctFlow.lastToast());
        assertEquals(null, AppRunner.nextStarted(update));

        submit(update, "Change@2023", "Changed#2024", "Changed#2024");
        Intent toLogin = AppRunner.nextStarted(update);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1, toLogin.getIntExtra("exit", 0));
        assertTrue(update.isFinishing());
        assertEquals(null, cn.com.evberia.intelligencepartybuilding.utils.UserUtils.getInstance());

        LoginActivity login = AppRunner.start(toLogin);
        assertEquals(null, AppRunner.typeAndLogin(login, "change01", "Change@2023", true));
        Intent next = AppRunner.typeAndLogin(login, "change01", "Changed#2024", true);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginCodeMinusTwoOpensThePasswordChangeForThatUser() {
        LoginActivity login = AppRunner.throughSplash();
        Intent next = AppRunner.typeAndLogin(login, "expired01", "12345678", true);
        assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("密码过于简单，请修改密码", AcctFlow.lastToast());
        UpdatePasswordActivity update = AppRunner.start(next);
        // the request names the user from the login reply: a wrong old password is refused for that user
        submit(update, "87654321", "Expired#2024", "Expired#2024");
        assertEquals("原密码错误", AcctFlow.lastToast());
    }

    private static void submit(Activity update, String old, String pw, String sure) {
        AcctFlow.type(update, R.id.password_update_oldpassword, old);
        AcctFlow.type(update, R.id.password_update_pwd, pw);
        AcctFlow.type(update, R.id.password_update_pwdsure, sure);
        update.findViewById(R.id.password_update_submit).performClick();
        AppRunner.settle();
    }
}

package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.constants.Constant;
import cn.com.evberia.intelligencepartybuilding.ui.activity.FixedActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** About / check for update / QR code, and the agreements, help and customer service. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpJobsTest {

    /**
     * This is appended to the server's url to form every H5 page address the tests expect.
     */
    private static final String H5 = "h5/#/";

    private static FixedActivity about() {
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        // In settings, this entry opens the about screen.
        return AcctFlow.tapAndStart(settings, settings.findViewById(R.id.userinfo_partynum_item));
    }

    /**
     * Builds one entry of the server's apkVersions list. forceUpdate is sent as a string: "1"
     * means forced and "0" means optional.
     */
    private static JsonObject version(String number, String force) {
        JsonObject v = new JsonObject();
        v.addProperty("deviceType", 1);
        v.addProperty("newVersion", number);
        v.addProperty("apkUrl", ServerRule.server().url() + "static/party-" + number + ".apk");
        v.addProperty("updateDescription", "修复已知问题");
        v.addProperty("forceUpdate", force);
        return v;
    }

    @Test
    public void aboutShowsTheVersionAndTheCheckAnswersSameNewerOrForced() {
        FixedActivity about = about();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.fragment_about_version)).getText().toString());

        // the server's latest is this version
        about.findViewById(R.id.fragment_check).performClick();
        AppRunner.settle();
        assertNotNull(AppRunner.withText(AcctFlow.lastDialog(), "您所使用的已是最新版本"));
        AppRunner.tapText(AcctFlow.lastDialog(), "确定");

        JsonArray versions = ServerRule.server().data().array("apkVersions");
        JsonObject newer = version("1.1", "0");
        versions.add(newer);
        // The server data outlives this test, so each added version is removed in finally,
        // whatever the assertions do.
        try {
            about.findViewById(R.id.fragment_check).performClick();
            AppRunner.settle();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否升级到1.1版本？", shadowOf(offer).getTitle().toString());
            assertNotNull(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
            // Accepting the offer must open the apk's address with ACTION_VIEW rather than
            // download it inside the app.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.settle();
            Intent download = AppRunner.nextStarted(about);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(ServerRule.server().url() + "static/party-1.1.apk", download.getDataString());

            // a forced update offers no way out
            JsonObject forced = version("1.2", "1");
            // Both 1.1 and 1.2 are now listed, and the offer must name the higher one.
            versions.add(forced);
            try {
                about.findViewById(R.id.fragment_check).performClick();
                AppRunner.settle();
                AlertDialog must = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("是否升级到1.2版本？", shadowOf(must).getTitle().toString());
                assertFalse(shadowOf(must).isCancelable());
                // Either form passes: a negative button that is absent, or one that is present but
                // not visible.
                assertTrue(must.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                        || must.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
            } finally {
                versions.remove(forced);
            }
        } finally {
            versions.remove(newer);
        }
    }

    @Test
    public void aboutQrCodeOpensLargeAndHelpOpensItsPage() {
        FixedActivity about = about();
        about.findViewById(R.id.fragment_about_qr).performClick();
        // The popup is looked up through the application's shadow, since it is not a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping the enlarged QR code itself must close the popup.
        popup.getContentView().findViewById(R.id.popu_qr).performClick();
        assertFalse(popup.isShowing());

        about.findViewById(R.id.fragment_userhelp).performClick();
        Intent help = AppRunner.nextStarted(about);
        assertEquals(WebViewH5Activity.class.getName(), help.getComponent().getClassName());
        assertEquals(ServerRule.server().url() + H5 + "helpList?", help.getStringExtra("URL"));
    }

    @Test
    public void agreementsAndHelpOpenTheirPagesUnderTheH5Base() {
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        // These three arrays are read by the same index: entry, page and title.
        int[] entries = {R.id.userinfo_user_xy, R.id.userinfo_user_ys, R.id.userinfo_help};
        String[] pages = {"userlist?", "secretlist?", "helpList?"};
        String[] titles = {"用户协议", "隐私协议", "帮助手册"};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            Intent page = AppRunner.nextStarted(settings);
            assertEquals(WebViewH5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(ServerRule.server().url() + H5 + pages[i], page.getStringExtra("URL"));
            assertEquals(titles[i], page.getStringExtra("TITLE"));
        }
        // the page itself loads that address
        Activity web = AppRunner.start(new Intent(settings, WebViewH5Activity.class)
                .putExtra("URL", ServerRule.server().url() + H5 + "userlist?").putExtra("TITLE", "用户协议").putExtra("VISIBLE", true));
        WebView view = findWebView(web.getWindow().getDecorView());
        assertNotNull(view);
        // startsWith allows the page to add to the address. The loaded url is the failure message.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(ServerRule.server().url() + H5 + "userlist?"));
    }

    @Test
    public void customerServiceOpensTheRobotWhenOnElseOffersTheHotline() {
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        // the home screen's robot switch came from the server (on)
        assertTrue(MyApp.isRoBot);
        settings.findViewById(R.id.userinfo_kefu).performClick();
        Intent robot = AppRunner.nextStarted(settings);
        assertEquals(WebViewH5Activity.class.getName(), robot.getComponent().getClassName());
        assertEquals(Constant.CustomerService, robot.getStringExtra("URL"));

        // The tap is expected to read this flag anew, so turning it off must switch to the hotline
        // popup.
        MyApp.isRoBot = false;
        settings.findViewById(R.id.userinfo_kefu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.phone_textViewp).performClick();
        Intent dial = AppRunner.nextStarted(settings);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000123456", dial.getDataString());
        // Dialing must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    /**
     * This is a depth-first search through the view tree, returning the first WebView found or
     * null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}

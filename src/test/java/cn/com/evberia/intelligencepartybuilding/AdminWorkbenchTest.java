package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchAudioPublishActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.dcloud.H5B1841EE.R;

import android.app.Dialog;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The admin workbench, opened by logging in as a user of type 2. */
@RunWith(RobolectricTestRunner.class)
public class AdminWorkbenchTest {

    static Activity workbench() {
        Activity admin = AppRunner.login("admin01", "Party@123");
        assertEquals(AdminActivity.class, admin.getClass());
        MineFlow.layout(admin);
        return admin;
    }

    /**
     * Returns null when the tap starts no screen.
     */
    private static Intent tap(Activity admin, String title) {
        AppRunner.tapText(admin.getWindow().getDecorView(), title);
        return AppRunner.nextStarted(admin);
    }

    @Test
    public void workbenchShowsChartIconsAndRemindersAndOpensWhatEachIconNames() {
        Activity admin = workbench();
        BridgeWebView chart = admin.findViewById(R.id.activity_admin_census_wb);
        // userId and sUserId are both this admin's id, and the token is the one the login stored.
        assertEquals(RetrofitFactory.WEB_BASE_URL + "managerChart?userId=1002&token=" + MyApp.access_token + "&sUserId=1002",
                shadowOf(chart).getLastLoadedUrl());
        assertEquals("the server shows the chart to this admin", View.VISIBLE, chart.getVisibility());
        String text = AppRunner.text(admin);
        // the signed requests were answered: statistics and the first icons of each non-empty group
        assertTrue(text, text.contains("数据统计\n7\n党员人数\n770\n学习积分\n党务工作\n更多\n工作动态\n2\n组织管理\n视频会议\n党费统计"));
        assertTrue(text, text.contains("管理员提醒"));
        assertEquals("the header and three reminder rows", 4, MineFlow.rows(admin.findViewById(R.id.activity_admin_remind)));

        Intent web = tap(admin, "工作动态");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Intent h5 = tap(admin, "组织管理");
        assertEquals(WebViewH5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("URL").endsWith("orgManage?userId=1002"));
        assertTrue(h5.getBooleanExtra("VISIBLE", false));
        Intent dues = tap(admin, "党费统计");
        assertTrue(dues.getStringExtra("URL").endsWith("duesCount?year=2024&userId=1002"));
        // The default is true, so false here proves the extra was set to false.
        assertEquals(false, dues.getBooleanExtra("VISIBLE", true));
        Intent census = tap(admin, "党员人数");
        assertTrue(census.getStringExtra("URL").endsWith("memberCount?userId=1002"));

        // "more" opens the whole group: the publishing of short videos and the security card
        admin.findViewById(R.id.activity_admin_app).findViewById(R.id.new_fragment_item_more).performClick();
        AppRunner.settle();
        MineFlow.layout(admin);
        Intent publish = tap(admin, "短视频发布");
        assertEquals(BranchAudioPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, publish.getIntExtra("deptid", 0));
        // A null result means the tap started nothing, and the toast explains why.
        assertNull(tap(admin, "工作安全卡"));
        assertEquals("the card is off for a user without one", "暂未开放", ShadowToast.getTextOfLatestToast());

        admin.findViewById(R.id.activity_admin_p).performClick();
        Intent province = AppRunner.nextStarted(admin);
        assertEquals(PartyCommitteeActivity.class.getName(), province.getComponent().getClassName());
        assertEquals(1, province.getIntExtra("deptid", 0));
        assertTrue(MyApp.isAdmin);
    }

    @Test
    public void securityCardAsksForActivationThenTheCardTakesTheStandInsAnswers() {
        // This edits the shared server data for user 1002. The finally block sets both fields back
        // so other tests log in without the card.
        JsonObject admin01 = ServerRule.server().data().user(1002);
        admin01.addProperty("msspId", "mssp-1002");
        admin01.addProperty("caSwitch", true);
        try {
            Activity admin = AppRunner.login("admin01", "Party@123");
            // the device holds no certificate of this card: the activation dialog, which stays until activated
            Dialog activation = ShadowDialog.getLatestDialog();
            assertTrue(activation.isShowing());
            // Confirming fails with a toast, and the dialog must stay open afterwards.
            AppRunner.tapText(activation.getWindow().getDecorView(), "确定");
            assertEquals("工作安全卡服务不可用", ShadowToast.getTextOfLatestToast());
            assertTrue(activation.isShowing());

            admin.findViewById(R.id.activity_admin_app).findViewById(R.id.new_fragment_item_more).performClick();
            AppRunner.settle();
            MineFlow.layout(admin);
            assertNull(tap(admin, "工作安全卡"));
            assertEquals("工作安全卡服务不可用", ShadowToast.getTextOfLatestToast());
        } finally {
            admin01.addProperty("msspId", "");
            admin01.addProperty("caSwitch", false);
        }
    }

    @Test
    public void chartPageAsksForItsDetailThroughTheBridge() {
        Activity admin = workbench();
        BridgeWebView chart = admin.findViewById(R.id.activity_admin_census_wb);
        // The deptid arrives as the string "111" and must reach the intent as the int 111.
        chart.dispatchMessage("{\"handlerName\":\"uploadMsgToApp\",\"data\":{\"type\":\"url\",\"title\":\"党员分布\",\"deptid\":\"111\"}}");
        Intent detail = AppRunner.nextStarted(admin);
        assertEquals(WebViewH5Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(RetrofitFactory.WEB_BASE_URL + "managerChartDetail?", detail.getStringExtra("URL"));
        assertEquals(111, detail.getIntExtra("deptid", 0));
        assertEquals("党员分布", detail.getStringExtra("TITLE"));

        // a page message of another type, or a dept that is no number, opens nothing
        chart.dispatchMessage("{\"handlerName\":\"uploadMsgToApp\",\"data\":{\"type\":\"phone\"}}");
        chart.dispatchMessage("{\"handlerName\":\"uploadMsgToApp\",\"data\":{\"type\":\"url\",\"deptid\":\"abc\"}}");
        // Both messages are expected to be ignored. The earlier detail intent was already taken
        // from the queue, so null proves nothing new started.
        assertNull(AppRunner.nextStarted(admin));
    }
}

package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.meet.DeptActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.JoinMeetActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetListSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SplashActivity;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;

import com.lanvilio.uc.android.PushIncomingActivity;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import nortaDex.LogicInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/** Meeting-side screens that nothing in the app starts: Android starts them by Intent, each does what its code says. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedMeetScreensTest {

    /**
     * Meeting ids returned by scheduleMeeting. They are cancelled after each test so the next one
     * starts without them.
     */
    private final List<String> booked = new ArrayList<>();

    @After
    public void tearDown() {
        for (String id : booked) {
            LogicInterface.cancelMeeting(id);
        }
        // Picked terminals are kept in a singleton and would otherwise carry over into the next
        // test.
        MeetingBoxListUtils.getInstance().clear();
        MeetFlow.engineDown();
    }

    /** A meeting booked on the conference server, running from ten minutes ago for an hour (on the app's clock). */
    private void book(String title, String number, String pin) {
        // Seconds from the app's shadowed clock, so the times agree with what the screens compare
        // against.
        long now = ShadowSystem.currentTimeMillis() / 1000;
        // It starts 600 s before now and ends 3600 s after, so it counts as in progress.
        booked.add(LogicInterface.scheduleMeeting(title, number, pin, now - 600, now + 3600));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meetListSortsTheEnginesMeetingsByCityAndCountyAndSearchesThem() {
        MeetFlow.engineUp();
        book("太原-小店区-201会议室-支部大会", "80005001", "1111");
        book("太原市-迎泽区-党校礼堂-党课", "80005002", "2222");
        book("大同-平城区-三楼会议室-组织生活会", "80005003", "3333");
        // This title lacks the city-county-room-type dashes, yet it still counts in the total of
        // 4.
        book("没有按格式命名的会议", "80005004", "4444");
        long now = ShadowSystem.currentTimeMillis() / 1000;
        // This meeting ended an hour ago, so it is left out of the total and out of the county
        // list.
        booked.add(LogicInterface.scheduleMeeting("太原-小店区-旧址-已结束", "80005005", "5555", now - 7200, now - 3600));

        Activity list = AppRunner.start(new Intent(AppRunner.app(), MeetListActivity.class));
        MineFlow.layout(list);
        View root = list.getWindow().getDecorView();
        assertEquals("the YMS account of the fragment is signed in on the engine", "YMS_USER", LogicInterface.getYmsAccount());
        // 4 = five booked minus the one that has ended.
        assertTrue(text(list, R.id.fragment_meetlist_count), text(list, R.id.fragment_meetlist_count).startsWith("总场次： 4场("));
        assertNotNull(AppRunner.withText(root, "太原市"));
        assertNotNull(AppRunner.withText(root, "进行中： 2 场"));
        assertNotNull("cities without meetings are listed too", AppRunner.withText(root, "运城市"));

        // the title bar's search icon (its second child) takes the whole city -> county map to the search screen
        ((ViewGroup) list.findViewById(R.id.fragment_meetlist_customTitleView)).getChildAt(1).performClick();
        Intent search = AppRunner.nextStarted(list);
        assertEquals(MeetListSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity searching = AppRunner.start(search);
        ((EditText) searching.findViewById(R.id.meetlist_search_edit)).setText("平城");
        // The search runs on tapping the search text, not while typing.
        searching.findViewById(R.id.meetlist_search_text).performClick();
        MineFlow.layout(searching);
        AppRunner.tapText(searching.getWindow().getDecorView(), "三楼会议室");
        Intent found = AppRunner.nextStarted(searching);
        assertEquals(JoinMeetActivity.class.getName(), found.getComponent().getClassName());
        // meetid and password are the number and pin the meeting was booked with.
        assertEquals("80005003", found.getStringExtra("meetid"));
        assertEquals("3333", found.getStringExtra("password"));

        // city -> its counties -> a county's meetings -> joining one
        AppRunner.tapText(root, "太原市");
        MineFlow.layout(list);
        assertNotNull(AppRunner.withText(root, "视频会议(太原市)"));
        assertNotNull(AppRunner.withText(root, "迎泽区"));
        AppRunner.tapText(root, "小店区");
        MineFlow.layout(list);
        assertNotNull(AppRunner.withText(root, "会议类型: 支部大会"));
        assertNull("an ended meeting is not listed", AppRunner.withText(root, "会议类型: 已结束"));
        AppRunner.tapText(root, "201会议室");
        Intent join = AppRunner.nextStarted(list);
        assertEquals(JoinMeetActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("80005001", join.getStringExtra("meetid"));
        assertEquals("1111", join.getStringExtra("password"));
    }

    @Test
    public void aCountysMeetingsScreenSearchesEveryCitysMeetings() {
        MeetFlow.engineUp();
        book("太原-小店区-201会议室-支部大会", "80005001", "1111");
        book("大同-平城区-三楼会议室-组织生活会", "80005003", "3333");
        Activity list = AppRunner.start(new Intent(AppRunner.app(), MeetListActivity.class));
        MineFlow.layout(list);
        View root = list.getWindow().getDecorView();
        AppRunner.tapText(root, "太原市");
        MineFlow.layout(list);
        AppRunner.tapText(root, "小店区");
        MineFlow.layout(list);
        assertNotNull(AppRunner.withText(root, "会议类型: 支部大会"));

        // the county's meetings screen has its own search icon in its title bar
        Fragment meetings = ((AppCompatActivity) list).getSupportFragmentManager().findFragmentById(R.id.meetlist_fragment);
        ((ViewGroup) meetings.getView().findViewById(R.id.fragment_meetlist_customTitleView)).getChildAt(1).performClick();
        // The search opened from a county level still finds a meeting in another city (大同).
        Activity searching = AppRunner.start(AppRunner.nextStarted(list));
        ((EditText) searching.findViewById(R.id.meetlist_search_edit)).setText("平城");
        searching.findViewById(R.id.meetlist_search_text).performClick();
        MineFlow.layout(searching);
        AppRunner.tapText(searching.getWindow().getDecorView(), "三楼会议室");
        assertEquals("80005003", AppRunner.nextStarted(searching).getStringExtra("meetid"));
    }

    @Test
    public void deptScreenBrowsesTheUsersDepartmentsAndPicksMeetingRooms() {
        // Department browsing follows the logged-in user, so this test logs in and does not start
        // the engine.
        AppRunner.login("committee01", "Party@123");
        Activity dept = AppRunner.start(new Intent(AppRunner.app(), DeptActivity.class));
        MineFlow.layout(dept);
        View root = dept.getWindow().getDecorView();
        // committee01's department (11): its branches and its own meeting-room terminal, shown by the department's full name
        assertNotNull(AppRunner.withText(root, "太原市第二党支部"));
        assertNotNull(AppRunner.withText(root, "中共太原市委"));

        // a sub-department opens its own level; its meeting-room terminal is picked and unpicked by account
        AppRunner.tapText(dept.findViewById(R.id.vedio_contact_list), "太原市第一党支部");
        MineFlow.layout(dept);
        assertNull(AppRunner.withText(root, "太原市第二党支部"));
        // A second tap on the same name, now inside its level, picks its terminal, account
        // 9100111.
        AppRunner.tapText(dept.findViewById(R.id.vedio_contact_list), "太原市第一党支部");
        assertEquals(1, MeetingBoxListUtils.getInstance().size());
        assertTrue(MeetingBoxListUtils.getInstance().contains("9100111"));
        MineFlow.layout(dept);
        // Tapping the picked terminal again unpicks it.
        AppRunner.tapText(dept.findViewById(R.id.vedio_contact_list), "太原市第一党支部");
        assertFalse(MeetingBoxListUtils.getInstance().contains("9100111"));
    }

    @Test
    public void pushIncomingStartsTheAppAndCloses() {
        MeetFlow.engineUp();
        Activity push = AppRunner.start(new Intent(AppRunner.app(), PushIncomingActivity.class)
                .putExtra(PushIncomingActivity.KEY_CALLID, "42").putExtra(PushIncomingActivity.KEY_STATE, 0));
        Intent app = AppRunner.nextStarted(push);
        assertEquals(SplashActivity.class.getName(), app.getComponent().getClassName());
        assertTrue(push.isFinishing());
    }
}

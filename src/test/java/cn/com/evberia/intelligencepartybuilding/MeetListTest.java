package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.JoinMeetActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetingSummaryActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;

import io.dcloud.H5B1841EE.R;

import nortaDex.LogicInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Begun behind the SDK's appKey check: the meeting list, the account registration and a meeting's summary. */
@RunWith(RobolectricTestRunner.class)
public class MeetListTest {

    /**
     * Takes the engine down after each test so the next one starts without it.
     */
    @After
    public void tearDown() {
        MeetFlow.engineDown();
    }

    @Test
    public void listsTheUsersMeetingsRegistersTheAccountAndShowsASummary() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        MeetFlow.engineUp();

        Activity meetings = AppRunner.start(new Intent(home, VedioMeetingActivity.class));
        assertNotNull(AppRunner.withText(meetings.getWindow().getDecorView(), "支部委员会会议"));
        // The account is read from the engine, so it has been signed in by the time the list
        // screen has loaded.
        assertEquals("the account from the server is signed in on the engine", "9001001", LogicInterface.getYmsAccount());

        // A meeting that is over opens its summary instead of the join screen. Its code, M1000, is
        // the one MeetRulesTest treats as ended.
        AppRunner.tapText(meetings, "主题党日学习");
        Intent summary = AppRunner.nextStarted(meetings);
        assertEquals(MeetingSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("M1000", summary.getStringExtra("Code"));
        Activity detail = AppRunner.start(summary);
        // Joined and absent members are each shown as one comma-joined line of names.
        assertEquals("张党员,钱支部", ((TextView) detail.findViewById(R.id.meeting_joinmerber)).getText().toString());
        assertEquals("王生日", ((TextView) detail.findViewById(R.id.meeting_unjoinmerber)).getText().toString());
        assertEquals("学习党章", ((TextView) detail.findViewById(R.id.meeting_name)).getText().toString());

        // a running meeting asks the server for its state, then goes to the join screen
        AppRunner.tapText(meetings, "支部委员会会议");
        // The summary was started from the list screen. The next intent the list starts is the one
        // for the join screen.
        Intent join = AppRunner.nextStarted(meetings);
        assertEquals(JoinMeetActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("80001234", join.getStringExtra("meetid"));
        assertEquals("M1001", join.getStringExtra("code"));
    }
}

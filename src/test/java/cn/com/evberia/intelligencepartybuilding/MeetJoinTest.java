package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.JoinMeetActivity;

import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.CallSession;

import nortaDex.LogicInterface;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Begun behind the SDK's appKey check: joining a running meeting, the call screen, hang-up. */
@RunWith(RobolectricTestRunner.class)
public class MeetJoinTest {

    /**
     * Each test brings the engine up after logging in. Taking it down here, even when an assertion
     * fails partway, keeps the next test from finding it still running.
     */
    @After
    public void tearDown() {
        MeetFlow.engineDown();
    }

    @Test
    public void joinsARunningMeetingShowsTheCallScreenAndHangsUp() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        MeetFlow.engineUp();

        Intent intent = new Intent(home, JoinMeetActivity.class);
        intent.putExtra("meetid", "80001234");
        intent.putExtra("code", "M1001");
        Activity join = AppRunner.start(intent);

        // The latest dialog must be the mobile-data prompt. The call screen starts only after its
        // "continue" button is tapped.
        Dialog traffic = ShadowDialog.getLatestDialog();
        assertNotNull("a video call on mobile data asks first", traffic);
        AppRunner.tapText(traffic.getWindow().getDecorView(), "继续视频通话");
        // nextStarted gives the intent the join screen sent, not an activity, so the call screen
        // is started by hand on the next line.
        Intent call = AppRunner.nextStarted(join);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        CallActivity screen = AppRunner.start(call);

        // the engine joined conference 80001234 under the user's name; the screen shows it
        CallSession session = CallManager.getInstance().updateSession();
        assertEquals(3, session.state);
        assertEquals("80001234", CallManager.getInstance().getMeetingInfo().number);
        assertNotNull(AppRunner.withText(screen.getWindow().getDecorView(), "80001234"));
        assertEquals("张党员", ScheduleManager.getInstance().getMeetingMemberList().get(0).name);
        // The server's list keeps the ids already in the meeting and puts the joining user, 1001,
        // last.
        assertEquals("the server counts the user in", "1005,1003,1001", MeetFlow.meeting("M1001").get("joinedIds").getAsString());

        AppRunner.tapText(screen, "静音");
        assertTrue(LogicInterface.getCallData(session.getId()).m_bMute);

        AppRunner.tapText(screen, "挂断");
        // The session was read before the hang-up. Its id is used to show that the engine no
        // longer holds call data for it.
        assertNull(LogicInterface.getCallData(session.getId()));
        assertTrue("event 25 closes the join screen", join.isFinishing());
        // The call screen closes only after a delay, so five seconds pass before it is checked.
        AppRunner.waitFor(Duration.ofSeconds(5));
        assertTrue("the call screen closes after its note on the end", screen.isFinishing());
    }
}

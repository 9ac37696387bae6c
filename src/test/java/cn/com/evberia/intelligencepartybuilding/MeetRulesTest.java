package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.JoinMeetActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetingNameActivity;

import com.lanvilio.common.CallManager;

import io.dcloud.H5B1841EE.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks the meeting jobs rest on: an ended meeting is not joined; a meeting needs a name, a topic and the SDK. */
@RunWith(RobolectricTestRunner.class)
public class MeetRulesTest {

    @After
    public void tearDown() {
        // Takes the engine down so the next test starts without it.
        MeetFlow.engineDown();
    }

    @Test
    public void anEndedMeetingIsNotJoined() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        // The engine is up, so the only reason left not to join is the meeting having ended.
        MeetFlow.engineUp();
        Intent intent = new Intent(home, JoinMeetActivity.class);
        intent.putExtra("meetid", "80001111");
        intent.putExtra("code", "M1000");
        Activity join = AppRunner.start(intent);

        assertEquals("视频会议已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());
        // No mobile-data prompt is shown for an ended meeting.
        assertNull(ShadowDialog.getLatestDialog());
        // The refused join must not leave the call manager busy.
        assertFalse(CallManager.getInstance().isBusy());
    }

    @Test
    public void aMeetingNeedsANameATopicAndTheSdk() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        // This test never brings the engine up, so the SDK stays refused and the third check below
        // fails on it.
        Activity name = AppRunner.start(new Intent(home, MeetingNameActivity.class));

        // The checks run in order (name, topic, SDK), and each tap reports only the first one
        // missing.
        AppRunner.tapText(name, "开始会议");
        assertEquals("请填写会议名称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.acitivity_meeting_name_name)).setText("支部学习会");
        AppRunner.tapText(name, "开始会议");
        assertEquals("请填写会议主题", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.acitivity_meeting_name_title)).setText("学习新党章");
        AppRunner.tapText(name, "开始会议");
        // the appKey check refused the SDK at the app's start
        assertEquals("未注册", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(AppRunner.nextStarted(name));
    }
}

package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetingNameActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;

import android.support.v4.app.Fragment;

import cn.com.evberia.intelligencepartybuilding.meet.fragment.MeetInviteMemberFragment;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;

import com.google.gson.JsonObject;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.common.CallManager;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;
import java.util.Arrays;

import nortaDex.LogicInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Begun behind the SDK's appKey check: an instant meeting with two chosen people. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class MeetNowTest {

    @After
    public void tearDown() {
        MeetFlow.engineDown();
    }

    /** As member01 with the engine up: the meeting draft of the two chosen from the own branch. */
    static Activity draft(String first, String second) {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        MeetFlow.engineUp();
        Activity meetings = AppRunner.start(new Intent(home, VedioMeetingActivity.class));
        AppRunner.tapText(meetings, "发起会议");
        Intent pick = AppRunner.nextStarted(meetings);
        assertEquals(MeetingActivity.class.getName(), pick.getComponent().getClassName());

        Activity picker = AppRunner.start(pick);
        AppRunner.tapText(picker, "按组织选择");
        AppRunner.tapText(picker, first);
        AppRunner.tapText(picker, second);
        AppRunner.tapText(picker, "确定(2)");
        Intent naming = AppRunner.nextStarted(picker);
        assertEquals(MeetingNameActivity.class.getName(), naming.getComponent().getClassName());
        return AppRunner.start(naming);
    }

    @Test
    public void startsAnInstantMeetingWithTwoChosenPeopleAndEndsIt() {
        Activity name = draft("王生日", "钱支部");
        assertNotNull(AppRunner.withText(name.getWindow().getDecorView(), "钱支部"));
        ((EditText) name.findViewById(R.id.acitivity_meeting_name_name)).setText("支部学习会");
        ((EditText) name.findViewById(R.id.acitivity_meeting_name_title)).setText("学习新党章");
        AppRunner.tapText(name, "开始会议");
        AppRunner.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续视频通话");
        Intent call = AppRunner.nextStarted(name);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());

        CallActivity screen = AppRunner.start(call);
        // event 24: the meeting, under the engine's number, is stored on the server with the two people
        String number = CallManager.getInstance().getMeetingInfo().number;
        JsonObject stored = MeetFlow.meetingByNumber(number);
        assertNotNull(stored);
        assertEquals("支部学习会", stored.get("title").getAsString());
        assertEquals("1003,1005,1001", stored.get("userIds").getAsString());
        assertEquals(2, stored.get("status").getAsInt());

        // inviting more: the department's member picker, a meeting room chosen, the server and the engine told
        AppRunner.tapText(screen, "邀请");
        AppRunner.tapText(screen, "邀请联系人");
        Fragment invite = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeetInviteMemberFragment) {
                invite = f;
            }
        }
        AppRunner.tapText(invite.getView(), "第一党支部会议室");
        AppRunner.tapText(invite.getView(), "确定(3)");
        assertEquals("9100111", MeetFlow.meetingByNumber(number).get("machineAccounts").getAsString());
        assertTrue(Arrays.asList(LogicInterface.getMemberList(CallManager.getInstance().updateSession().getId()))
                .contains("9100111"));

        AppRunner.tapText(screen, "挂断");
        AppRunner.tapText(screen, "结束会议");
        AppRunner.waitFor(Duration.ofSeconds(5));
        // event 25: the organiser ends it on the server
        assertEquals(3, MeetFlow.meetingByNumber(number).get("status").getAsInt());
    }

    @Test
    public void aRoomDeletedFromTheDraftIsNotInvited() {
        Activity name = draft("王生日", "第一党支部会议室");
        RecyclerView rows = name.findViewById(R.id.acitivity_meeting_name_list);
        View room = rows.findViewHolderForAdapterPosition(PartyFlow.rowWith(rows, "第一党支部会议室")).itemView;
        room.findViewById(R.id.meeting_now_item_delete).performClick();
        AppRunner.settle();
        assertEquals(1, rows.getAdapter().getItemCount());

        // the rooms that the meeting invites once it has started
        assertFalse(MeetingBoxListUtils.getInstance().contains("9100111"));
    }
}

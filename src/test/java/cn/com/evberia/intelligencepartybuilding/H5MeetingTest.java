package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.com.evberia.intelligencepartybuilding.ui.activity.XYLinkActivity;
import cn.com.evberia.intelligencepartybuilding.xylink.SpeakerLayoutBuilder;

import com.ainemo.sdk.otf.NemoSDK;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Joining an XYLink meeting from a page. */
@RunWith(RobolectricTestRunner.class)
public class H5MeetingTest {

    @Test
    public void pageJoinsTheMeetingAndTheCallScreenControlsTheCall() {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"meetEvent\",\"meetId\":\"\",\"meetPw\":\"\"}");
        assertNull(H5Flow.started(page));
        assertEquals("Error Code: 9999, msg: no meeting number", ShadowToast.getTextOfLatestToast());

        H5Flow.send(page, "{\"type\":\"meetEvent\",\"meetId\":\"9001234\",\"meetPw\":\"1234\"}");
        Intent call = H5Flow.started(page);
        assertEquals(XYLinkActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("张党员", NemoSDK.getInstance().getUserName());

        Activity meeting = AppRunner.start(call);
        assertTrue(NemoSDK.getInstance().getLayoutBuilder() instanceof SpeakerLayoutBuilder);
        assertTrue(NemoSDK.getInstance().isCameraRequested());

        boolean muted = NemoSDK.getInstance().isMicMuted();
        meeting.findViewById(R.id.meeting_mike_fl).performClick();
        assertEquals(!muted, NemoSDK.getInstance().isMicMuted());
        meeting.findViewById(R.id.meeting_video_fl).performClick();
        assertTrue(NemoSDK.getInstance().isVideoMuted());

        meeting.findViewById(R.id.meeting_hangup_fl).performClick();
        AppRunner.settle();
        assertNull(NemoSDK.getInstance().getLayoutBuilder());
        assertFalse(NemoSDK.getInstance().isCameraRequested());
        assertTrue(meeting.isFinishing());
    }
}

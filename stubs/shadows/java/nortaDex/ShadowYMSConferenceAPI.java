package nortaDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the call SDK's native conference code (YMSConferenceAPI's native methods), beside the engine
 * stand-in LogicInterface. Robolectric, the app's host here, loads it through robolectric.properties "shadows":
 * the methods the call screen uses come to LogicInterface; the others keep Robolectric's no-op for an
 * instrumented native method.
 */
@Implements(YMSConferenceAPI.class)
public class ShadowYMSConferenceAPI {

    @Implementation
    protected static boolean isSupportMeeting() {
        return true;
    }

    @Implementation
    protected static int createConference(String[] invitedNumbers, boolean isVideoConfMode) {
        return LogicInterface.createConference(invitedNumbers, isVideoConfMode);
    }

    @Implementation
    protected static int joinConference(String confNumber, String accountNumber, String confPwd, String confUri) {
        return LogicInterface.joinConference(confNumber, confPwd, accountNumber, confUri);
    }

    @Implementation
    protected static int finishConference(int callId) {
        return LogicInterface.finishConference(callId);
    }

    @Implementation
    protected static boolean inviteMember(int callId, String[] memberNumbers, boolean isLayoutInvolved) {
        return LogicInterface.inviteMember(callId, memberNumbers);
    }

    @Implementation
    protected static boolean removeMember(int callId, String memberId) {
        return LogicInterface.removeMember(callId, memberId);
    }

    @Implementation
    protected static String[] getMemberList(int callId) {
        return LogicInterface.getMemberList(callId);
    }

    @Implementation
    protected static dataConfCallProperty getConfCallProperty(int callId) {
        return LogicInterface.getConfCallProperty(callId);
    }

    @Implementation
    protected static MeetingScheduleInfo[] getMeetingScheduleInfoList() {
        return LogicInterface.getMeetingScheduleInfoList();
    }

    @Implementation
    protected static MeetingSchedule getScheduleInfoById(String meetingId, String scheduleId) {
        return LogicInterface.getScheduleInfoById(meetingId, scheduleId);
    }

    @Implementation
    protected static MeetingDescript getMeetingDesc(String meetingId, String scheduleId) {
        return LogicInterface.getMeetingDesc(meetingId, scheduleId);
    }
}

/*
 * Callback base for meeting schedule events, plus the string message and result codes used with
 * them.
 */
package com.lanvilio.common.listener;

public abstract class MeetingListener {

    /**
     * This is the only abstract method, so every subclass must implement it; the success and
     * failure hooks below are optional empty defaults.
     */
    public abstract void onYMSMeetingChanged(String scheduleId, String meetingId, String data);

    public void onGetScheduleSuccess() {
    }

    public void onGetScheduleFail() {
    }

    /**
     * Constant names do not always match their values; for example MSG_MEETING_END_NOTIFY is
     * "MM_SCHEDULE_OUT_OF_DATA", so compare against the constants.
     */
    public static final String MSG_GET_SCHEDULE_FAIL = "MM_GET_SCHEDULE_FAIL";
    public static final String MSG_SERVICE_REOUSRCE_UPDATE = "MM_SERVICE_REOUSRCE_UPDATE";

    public static final String MSG_MEETING_LIST_UPDATE = "MM_LIST_UPDATE";
    public static final String MSG_MEETING_SCHEDULE_UPDATE = "MM_SCHEDULE_UPDATE";
    public static final String MSG_MEETING_DETAIL_UPDATE = "MM_DESCRIPT_UPDATE";
    public static final String MSG_MEETING_START_NOTIFY = "MM_DUE_NOTIFY";
    public static final String MSG_MEETING_START_CHANGE = "MM_START_CHANGE";
    public static final String MSG_MEETING_END_NOTIFY = "MM_SCHEDULE_OUT_OF_DATA";
    public static final String MSG_MEETING_DELETE = "MM_MEETING_REMOVEED";


    public static final String GET_SCHEDULE_RESULT_SUCCESS = "0";
    public static final String GET_SCHEDULE_RESULT_FAIL = "1";


}

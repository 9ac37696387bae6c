/*
 * Wraps the native conference API and the request-based logic layer in one process-wide manager
 * for scheduled meetings and for control of the conference in progress. Native meeting-change
 * events enter through a single event object. That object turns schedule-fetch results into
 * success or failure callbacks and forwards every other event unchanged to each registered
 * listener. Native schedule records become Meeting objects whose state (0 begun, 1 pending, 2
 * ended) and join flag come from the current clock, and a main-thread handler re-fires a
 * start-change event when the next pending meeting begins. Member, role, mute, layout, message and
 * lobby operations act on the call session cached by CallManager and give false, null or an empty
 * list when there is none. Conference-wide flags and counts are cached by updateConfGlobal and
 * read back through the getters.
 */
package com.lanvilio.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.common.data.ConfShareInfo;
import com.lanvilio.common.data.ConferenceHistory;
import com.lanvilio.common.data.ConferenceMessage;
import com.lanvilio.common.data.ConferenceTimeInfo;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.data.Meeting;
import com.lanvilio.common.data.MeetingMember;
import com.lanvilio.common.data.MeetingSession;
import com.lanvilio.common.data.ServicePropertiesInfo;
import com.lanvilio.common.listener.MeetingListener;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.LogicUtils;
import com.lanvilio.utils.ThreadPool;
import com.lanvilio.utils.TimeUtils;
import com.lanvilio.vcm.logic.request.IsSupportMeetNowRequest;
import com.lanvilio.vcm.logic.request.IsSupportShceduleRequest;
import com.lanvilio.vcm.logic.response.GetChangeMemberInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfGlobalInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfIDHistoryResponse;
import com.lanvilio.vcm.logic.response.GetConfMsgListResponse;
import com.lanvilio.vcm.logic.response.GetConfShareInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfTimeInfoResponse;
import com.lanvilio.vcm.logic.response.GetEntityByMeetingIDResponse;
import com.lanvilio.vcm.logic.response.GetMeetingResourceInfoResponse;
import com.lanvilio.vcm.logic.response.GetMemberInfoListResponse;
import com.lanvilio.vcm.logic.response.IsSupportMeetNowResponse;
import com.lanvilio.vcm.logic.response.IsSupportShceduleResponse;
import com.lanvilio.vcm.logic.response.JoinConfByConfIDResponse;
import com.lanvilio.vcm.logic.util.LogicManager;
import com.lanvilio.vcm.logic.util.LogicTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nortaDex.ConfRequestJoinData;
import nortaDex.MeetingDescript;
import nortaDex.MeetingSchedule;
import nortaDex.MeetingScheduleInfo;
import nortaDex.TalkListenerManager;
import nortaDex.TalkLogicEvent;
import nortaDex.YMSConferenceAPI;
import nortaDex.YMSMemberData;
import nortaDex.YlLog;
import nortaDex.dataConfCallProperty;

/**
 * Process-wide singleton reached through getInstance; creating it also hooks the native
 * meeting-change listener, so events reach MeetingListeners only after the first getInstance call.
 */
public class ScheduleManager {

    public static final String TAG = "ScheduleManager";

    /**
     * The message what used for the delayed start notification; updateMeetingState removes any
     * pending message with this code before queueing a new one, so at most one is pending at a
     * time.
     */
    public static final int MSG_MEETING_START = 200;

    /**
     * Copy-on-write so dispatch can iterate while listeners register or unregister on other
     * threads; each dispatch walks a snapshot, so a listener added during a dispatch first hears
     * the next event.
     */
    private List<MeetingListener> mMeetingListeners = new CopyOnWriteArrayList<>();
    private CallManager mCallManager;
    private static ScheduleManager mInstance;
    /**
     * Cached conference-wide state, written only by updateConfGlobal and read by the getters
     * below; the values stay false or 0 until the first successful refresh and keep their last
     * values when a refresh fails.
     */
    private AtomicBoolean mConfLock = new AtomicBoolean();
    private AtomicInteger mConfBroadcastMemberCount = new AtomicInteger();
    private AtomicBoolean mConfAllMute = new AtomicBoolean();
    /**
     * Video layout name from the last refresh; null before any refresh, and a plain field rather
     * than an atomic like its neighbours.
     */
    private String mConfLayerType;
    private AtomicBoolean mConfAllSilence = new AtomicBoolean();
    private AtomicInteger mParticipantCount = new AtomicInteger();
    private AtomicInteger mInteractiveUserCount = new AtomicInteger();

    /**
     * Single entry point for meeting events, used by the native layer, by postMeetingChangeNotify
     * and by the start-timer handler, so all three follow the same routing.
     */
    private TalkLogicEvent.YMSMeetingChangedEvent mYmsMeetingChangedEvent = new TalkLogicEvent.YMSMeetingChangedEvent() {
        @Override
        public void OnYMSMeetingChanged(String strMsgID, String strMeetingID, String strScheduledID) {
            YLog.i(TAG, "OnYMSMeetingChanged msgID = " + strMsgID + " meetID = " + strMeetingID + " scheduleID = " + strScheduledID);
            // A schedule-fetch result arrives under this message ID with the outcome carried in
            // the meeting ID: "1" means failure, anything else, null included, means success.
            // Neither case is passed to onYMSMeetingChanged.
            if ("MM_GET_SCHEDULE_FAIL".equals(strMsgID)) {
                if ("1".equals(strMeetingID)) {// 1获取预定列表失败
                    for (MeetingListener listener : mMeetingListeners) {
                        listener.onGetScheduleFail();
                    }
                } else {// 否则获取预定成功
                    for (MeetingListener listener : mMeetingListeners) {
                        listener.onGetScheduleSuccess();
                    }
                }
            } else {
                // Every other message ID is forwarded unchanged, including the MM_START_CHANGE
                // that the handler below posts when a scheduled meeting reaches its start time.
                for (MeetingListener listener : mMeetingListeners) {
                    listener.onYMSMeetingChanged(strMsgID, strMeetingID, strScheduledID);
                }
            }
        }
    };

    /**
     * Guards the single pending start timer. updateMeetingState sets it when it queues one, and it
     * is cleared when the timer fires or when getMeetingScheduleInfoList receives a fresh list, so
     * only the first upcoming meeting seen after a reset arms a timer.
     */
    private boolean mIsSettingRunnable = false;
    /**
     * Bound to the main looper, so the re-fired start event and every listener callback it
     * triggers run on the main thread. It handles any message as the start message, since
     * MSG_MEETING_START is the only one sent to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            YLog.i(TAG, "Post MSG_MEETING_START");
            // Cleared before dispatch so that a listener which re-reads the schedule in its
            // callback can arm the timer for the next upcoming meeting.
            mIsSettingRunnable = false;
            Bundle data = msg.getData();
            mYmsMeetingChangedEvent.OnYMSMeetingChanged("MM_START_CHANGE", data.getString("MeetingId"), data.getString("ScheduledId"));
            return true;
        }
    });

    /**
     * The CallManager instance is taken once here and reused by every session-based operation; the
     * listener registration is what routes native events into mYmsMeetingChangedEvent.
     */
    private ScheduleManager() {
        mCallManager = CallManager.getInstance();
        TalkListenerManager.setYMSMeetingChangeListener(mYmsMeetingChangedEvent);
    }

    /**
     * synchronized so that concurrent first calls create, and register with the native layer,
     * exactly one instance.
     */
    public static synchronized ScheduleManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScheduleManager();
        }
        return mInstance;
    }

    /**
     * Lets other components inject an event that goes through the same routing as a native one,
     * the MM_GET_SCHEDULE_FAIL translation included.
     */
    public void postMeetingChangeNotify(String strMsgID, String strMeetingID, String strScheduledID) {
        mYmsMeetingChangedEvent.OnYMSMeetingChanged(strMsgID, strMeetingID, strScheduledID);
    }

    /**
     * synchronized together with unregister so the contains-then-add check cannot insert the same
     * listener twice; registering an existing listener again has no effect.
     */
    public synchronized void registerMeetingListener(MeetingListener listener) {
        if (listener != null) YLog.i(TAG, "registerMeetingListener " + listener);
        if (!mMeetingListeners.contains(listener)) {
            mMeetingListeners.add(listener);
        }
    }

    public synchronized void unregisterMeetingListener(MeetingListener listener) {
        if (listener != null) YLog.i(TAG, "unregisterMeetingListener " + listener);
        mMeetingListeners.remove(listener);
    }

    /**
     * Runs the schedule reload on a pool thread and reports from finish; a null callBack simply
     * drops the outcome. The result depends only on whether the logic-layer reply counts as
     * success for ModelUtil.isSuccess.
     */
    public void reloadScheduleList(final CallBack<Void, String> callBack) {
        ThreadPool.post(new Job<Boolean>("reloadScheduleList") {

            @Override
            public Boolean run() {
                if (ModelUtil.isSuccess(LogicManager.reloadMeetingShcedule())) {
                    return true;
                }
                return false;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null) {
                    return;
                }
                if (result) {
                    // onFailure gets a fixed text; the logic-layer result code itself is not
                    // passed on.
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("reloadScheduleList faild");
                }
            }
        });
    }

    /**
     * @param[in] strID 创建会议的人员，可以为空
     * @param[in] bJoin 是否加入会议，true为加入会议，false为不加入
     */
    public int createConference(String[] strID, boolean bJoin) {
        // The start and end calls share one label so the measurement brackets only the native
        // call.
        PerformanceTrack.startTrack("YMS createConference");
        int result = YMSConferenceAPI.createConference(strID, bJoin);
        PerformanceTrack.endTrackWithWarning("YMS createConference");
        return result;
    }

    /**
     * 将一个普通通话升级为多方通话
     *
     * @param[in] nTalkID 通话id
     */
    public int upgradeTalkToConference(int nTalkID) {
        return YMSConferenceAPI.upgradeTalkToConference(nTalkID);
    }

    /**
     * 加入会议
     *
     * @param[in] strServerURl 加入对应会议的YMS服务器地址
     */
    public int joinConference(String strConfID, String strPassword, String strNickName, String strServerURl) {
        PerformanceTrack.startTrack("YMS joinConference");
        int result = YMSConferenceAPI.joinConference(strConfID, strPassword, strNickName, strServerURl);
        PerformanceTrack.endTrackWithWarning("YMS joinConference");
        return result;
    }

    /**
     * 重新加入会议
     */
    public int rejoinConference(String strConfID, String strPassword, String strNickName, String strServerURl) {
        return YMSConferenceAPI.rejoinConference(strConfID, strPassword, strNickName, strServerURl);
    }

    /**
     * 会议中邀请一个或者多个用户入会
     *
     * @param[in] nConfID 会议通话ID
     * @param[in] userNames 用户的ID列表
     * @param[in] bAutoAnwser 被邀请人应答方式
     */
    public boolean inviteMember(int nConfID, String[] userNames, boolean bAutoAnwser) {
        // userNames must be non-null, because the logging loop walks it before the native call.
        // Example: {"101", "102"} is logged as "101,102," with a trailing comma.
        PerformanceTrack.startTrack("YMS inviteMember");
        StringBuffer invited = new StringBuffer();
        for (String user : userNames) {
            invited.append(user).append(",");
        }
        YLog.i(TAG, "inviteMember callid " + nConfID + " ; member " + invited.toString());
        boolean result = YMSConferenceAPI.inviteMember(nConfID, userNames, bAutoAnwser);
        YLog.i(TAG, "inviteMember result " + result);
        PerformanceTrack.endTrackWithWarning("YMS inviteMember");
        return result;
    }

    /**
     * 会议中邀请IP入会
     *
     * @param[in] nConfID 会议通话ID
     * @param[in] ipList IP地址
     * @param[in] ipType 加在IP地址前的前缀
     * @param[in] bAutoAnwser 被邀请人应答方式
     */
    public boolean inviteIp(int nConfID, String ipList, String ipType, boolean bAutoAnwser) {
        PerformanceTrack.startTrack("YMS inviteMember");
        String[] users = new String[1];
        users[0] = ipType + ipList;
        StringBuffer invited = new StringBuffer();
        for (String ip : users) {
            invited.append(ip).append(",");
        }
        YLog.i(TAG, "inviteIp callid " + nConfID + " ; member " + invited.toString());
        boolean result = YMSConferenceAPI.inviteMember(nConfID, users, bAutoAnwser);
        YLog.i(TAG, "inviteIp result " + result);
        PerformanceTrack.endTrackWithWarning("YMS inviteMember");
        return result;
    }

    /**
     * 直播
     *
     * @param RTMPUrl    rtmp或rtmps的推流地址
     * @param streamKeys 直播流密钥
     */
    public boolean inviteRtmp(int nConfID, String RTMPUrl, String streamKeys, boolean bAutoAnwser) {
        PerformanceTrack.startTrack("YMS inviteRtmp");
        // Reuses the member-invite call with a two-entry array, the push URL at index 0 and the
        // stream key at index 1; the native side receives them in that order.
        String[] users = new String[2];
        users[0] = RTMPUrl;
        users[1] = streamKeys;
        // Only the push URL is logged; the stream key is left out.
        YLog.i(TAG, "inviteRtmp callid " + nConfID + " ; member " + RTMPUrl);
        boolean result = YMSConferenceAPI.inviteMember(nConfID, users, bAutoAnwser);
        YLog.i(TAG, "inviteRtmp result " + result);
        PerformanceTrack.endTrackWithWarning("YMS inviteRtmp");
        return result;
    }

    /**
     * 忽略加入会议请求
     */
    @Deprecated
    public boolean ignoreJoinConferenceRequest(int nConfID, int nSessionID) {
        return YMSConferenceAPI.ignoreJoinConferenceRequest(nConfID, nSessionID);
    }

    /**
     * 接收加入会议请求
     */
    @Deprecated
    public boolean acceptJoinConferenceRequest(int nConfID, int nSessionID) {
        return YMSConferenceAPI.acceptJoinConferenceRequest(nConfID, nSessionID);
    }

    /**
     * 通过sessionID查找加入请求。
     */
    public boolean findRequestSession(int nConfID, int nSessionID, ConfRequestJoinData confRequestJoinData) {
        // The caller supplies confRequestJoinData; it goes to the native lookup together with the
        // two IDs, and the native boolean is returned unchanged.
        return YMSConferenceAPI.findRequestSession(nConfID, nSessionID, confRequestJoinData);
    }

    /**
     * Returns the last user who joined the conference.
     */
    public String getConferenceLastJoineUser(int nConfID, boolean bReserveDomain) {
        return YMSConferenceAPI.getConferenceLastJoineUser(nConfID, bReserveDomain);
    }

    /**
     * Returns the last user who leave the conference.
     */
    public String getConferenceLastLeaveUser(int nConfID, boolean bReserveDomain) {
        return YMSConferenceAPI.getConferenceLastLeaveUser(nConfID, bReserveDomain);
    }

    /**
     * Returns the number list of the conference.
     */
    public String[] getMemberList(int nConfID) {
        // Produces plain numbers, not the native member names, with the local user always first,
        // so the result holds at least one entry even when the native list is null.
        PerformanceTrack.startTrack("YMS getMemberList");
        String[] nameList = YMSConferenceAPI.getMemberList(nConfID);
        List<String> numberList = new ArrayList<>();
        numberList.add(CloudManager.getInstance().getUserName());
        if (nameList != null) {
            // Pulls the digit run that follows a colon and comes right before the @. Example:
            // "sip:8001@host" yields "8001". Names without such a numeric part, such as
            // "sip:alice@host", are skipped rather than added.
            Pattern pa = Pattern.compile("^\\S+:(\\d+)@+");
            for (String name : nameList) {
                Matcher m = pa.matcher(name);
                if (m.find()) {
                    numberList.add(m.group(1));
                }
            }
        }
        PerformanceTrack.endTrackWithWarning("YMS getMemberList");
        return numberList.toArray(new String[numberList.size()]);
    }

    /**
     * Voice to video.
     */
    public boolean audioToVideo(int nConfID) {
        return YMSConferenceAPI.audioToVideo(nConfID);
    }

    /**
     * Video to voice.
     */
    public boolean videoToAudio(int nConfID) {
        return YMSConferenceAPI.videoToAudio(nConfID);
    }

    /**
     * 回收最后一次预定列表
     */
    public synchronized ArrayList<Meeting> getMeetingScheduleInfoList() {
        PerformanceTrack.startTrack("YMS getMeetingScheduleInfoList");
        MeetingScheduleInfo[] infoList = YMSConferenceAPI.getMeetingScheduleInfoList();
        ArrayList<Meeting> lst = new ArrayList<>();
        if (infoList != null) {
            // Resetting the flag lets the conversions below arm the start timer again. Each
            // conversion runs updateMeetingState, and the first not-yet-started meeting in native
            // order queues the timer and replaces any earlier pending message. A null native list
            // leaves both the flag and any pending timer untouched.
            mIsSettingRunnable = false;
            for (MeetingScheduleInfo info : infoList) {
                if (!info.m_bOutOfDate) { // 过期的预定会议不显示
                    lst.add(convertMeetingScheduleInfo(info));
                }
            }
        }
        YLog.i(TAG, "getMeetingScheduleInfoList size : " + lst.size());
        PerformanceTrack.endTrackWithWarning("YMS getMeetingScheduleInfoList");
        return lst;
    }

    /**
     * 获取会议预定的详细信息
     */
    public Meeting getMeetingDesc(String strMeetingId, String strScheduleId) {
        PerformanceTrack.startTrack("YMS getMeetingDesc");
        MeetingDescript info = YMSConferenceAPI.getMeetingDesc(strMeetingId, strScheduleId);
        // 开始时间和状态取自预定信息
        Meeting meeting = convertMeetingDescription(info);
        // The schedule lookup decides whether anything is returned: without it the result is null
        // even when a description exists. getScheduleInfoById itself returns null when the native
        // description is missing, so the empty-Meeting fallback below only matters if the two
        // description lookups disagree.
        Meeting meetingSchedule = getScheduleInfoById(strMeetingId, strScheduleId);
        if (meetingSchedule == null) {
            YLog.e(TAG, "getMeetingDesc error mId " + strMeetingId + " ,sid " + strScheduleId);
            return null;
        }
        if (meeting == null) {
            meeting = new Meeting();
        }
        meeting.setStartTime(meetingSchedule.getStartTime());
        meeting.setState(meetingSchedule.getState());
        meeting.setCanJoin(meetingSchedule.isCanJoin());
        // The IDs come from the arguments because convertMeetingDescription does not fill them.
        meeting.setMeetingId(strMeetingId);
        meeting.setScheduledId(strScheduleId);
        PerformanceTrack.endTrackWithWarning("YMS getMeetingDesc");
        return meeting;
    }

    /**
     * 是否支持立即会议服务
     */
    public boolean isSupportMeeting() {
        // Answers false without a request when the native layer is not initialised or no logged-in
        // cloud profile exists; otherwise the synchronous LogicTask query decides, and a missing
        // response or body also gives false.
        if (!NativeInit.isInited()) {
            YlLog.e(TAG, "Call isSupportMeeting native is not init!");
            return false;
        }

        boolean result = false;
        CloudProfile cp = SettingsManager.getInstance().getCloudProfile();
        if (cp != null && cp.isLoged()) {
            PerformanceTrack.startTrack("YMS isSupportMeeting");
            IsSupportMeetNowRequest request = new IsSupportMeetNowRequest();
            request.setParam("");
            IsSupportMeetNowResponse response = LogicTask.query(request, IsSupportMeetNowResponse.class);
            if (response != null && response.getBody() != null) {
                result = response.getBody().getBEnableMeetNow();
            }
            YLog.d(TAG, "isSupportMeeting " + result);
            PerformanceTrack.endTrackWithWarning("YMS isSupportMeeting");
        } else {
            YLog.d(TAG, "isSupportMeeting = " + false);
        }
        return result;
    }

    /**
     * 是否支持预定的会议
     */
    public boolean isSupportSchedule() {
        PerformanceTrack.startTrack("YMS isSupportSchedule");
        if (!NativeInit.isInited()) {
            YlLog.e(TAG, "Call isSupportSchedule native is not init!");
            return false;
        }
        boolean result = false;
        CloudProfile cp = SettingsManager.getInstance().getCloudProfile();
        YLog.d(TAG, "cp state:" + (cp != null ? cp.state : null));
        // Same gating as isSupportMeeting: a logged-in profile is required, and a missing response
        // or body counts as not supported.
        if (cp != null && cp.isLoged()) {
            IsSupportShceduleRequest request = new IsSupportShceduleRequest();
            request.setParam("");
            IsSupportShceduleResponse response = LogicTask.query(request, IsSupportShceduleResponse.class);
            if (response != null && response.getBody() != null)
                result = response.getBody().getBEnableShcedule();
            YLog.d(TAG, "isSupportSchedule = " + result);
            PerformanceTrack.endTrackWithWarning("YMS isSupportSchedule");
        } else {
            YLog.d(TAG, "isSupportSchedule = " + false);
        }
        return result;
    }

    /**
     * 通过会议id和预定id获取预定会议信息
     */
    public Meeting getScheduleInfoById(String strMeetingId, String strScheduleId) {
        PerformanceTrack.startTrack("YMS getScheduleInfoById");
        MeetingSchedule scheduleInfo = YMSConferenceAPI.getScheduleInfoById(strMeetingId, strScheduleId);
        Meeting meeting = convertMeetingSchedule(scheduleInfo);
        if (meeting != null) {
            // The description supplies title, number and focus URI, so the schedule record alone
            // is not enough: a missing description makes the whole lookup return null even though
            // a schedule was found.
            MeetingDescript descript = YMSConferenceAPI.getMeetingDesc(strMeetingId, strScheduleId);
            if (descript == null) {
                YLog.e(TAG, "getScheduleInfoById getMeetingDesc is null "
                        + strMeetingId + " " + strScheduleId);
                return null;
            }
            meeting.setTitle(descript.m_strSubject);
            meeting.setNumber(descript.m_strNumber);
            meeting.setFoucusUri(descript.m_strFocusUri);
            // Native times are in seconds, so the clock is divided by 1000 to match. Example: a
            // start 1000 s away gives startTime 1000 and state 1. With
            // m_nCreationMinutesBeforeStart 20, 1000 / 60 = 16 < 20, so the meeting can be joined;
            // at 1500 s away, 25 is not below 20 and it cannot.
            long startTime = scheduleInfo.m_timeBegin - System.currentTimeMillis() / 1000;
            boolean isBegin = startTime <= 0;
            boolean isEnd = System.currentTimeMillis() / 1000 > scheduleInfo.m_timeEnd;
            // Past the end time the meeting is state 2 and never joinable, whatever the creation
            // window. Unlike updateMeetingState, this calculation never arms the start timer.
            if (isEnd) {
                meeting.setState(2);
                meeting.setCanJoin(false);
            } else {
                meeting.setState(isBegin ? 0 : 1);
                meeting.setCanJoin(startTime / 60 < descript.m_nCreationMinutesBeforeStart);
            }
        } else {
            YLog.e(TAG, "getScheduleInfoById is null : mId " + strMeetingId + " , scheduleId " + strScheduleId);
        }
        PerformanceTrack.endTrackWithWarning("YMS getScheduleInfoById");
        return meeting;
    }

    /**
     * 获得未读预定个数
     *
     * @return 预定个数
     */
    public int getUnreadScheduleCnt() {
        PerformanceTrack.startTrack("YMS getUnreadScheduleCnt");
        int size = YMSConferenceAPI.getUnreadScheduleCnt();
        PerformanceTrack.endTrackWithWarning("YMS getUnreadScheduleCnt");
        return size;
    }

    /**
     * 把一个会议通知设置已读
     *
     * @param strMeetingId  会议ID
     * @param strScheduleId 会议rescheduleId
     * @return 返回设置是否成功
     */
    public boolean setMeetingToReaded(String strMeetingId, String strScheduleId) {
        PerformanceTrack.startTrack("YMS setMeetingToReaded");
        boolean result = YMSConferenceAPI.setMeetingToReaded(strMeetingId, strScheduleId);
        PerformanceTrack.endTrackWithWarning("YMS setMeetingToReaded");
        return result;
    }

    /**
     * 忽略不再提醒
     *
     * @param strMeetingID    会议ID
     * @param strScheduleD    会议rescheduleId
     * @return 忽略是否成功
     */
    public boolean ignoreThisSchedule(String strMeetingID, String strScheduleD) {
        PerformanceTrack.startTrack("YMS ignoreThisSchedule");
        boolean result = YMSConferenceAPI.ignoreThisSchedule(strMeetingID, strScheduleD);
        PerformanceTrack.endTrackWithWarning("YMS ignoreThisSchedule");
        return result;
    }

    /**
     * 是否忽略提醒
     *
     * @param strMeetingID 会议ID
     * @param strScheduleD 会议rescheduleId
     * @return true忽略
     */
    public boolean isIgnoreScheduleRemind(String strMeetingID, String strScheduleD) {
        // Reads the ignore flag straight from the native schedule record; an unknown meeting and
        // schedule pair reads as not ignored.
        PerformanceTrack.startTrack("YMS isIgnoreScheduleRemind");
        MeetingSchedule info = YMSConferenceAPI.getScheduleInfoById(strMeetingID, strScheduleD);
        if (info != null) {
            return info.m_bIgnoreShcedule;
        }
        PerformanceTrack.endTrackWithWarning("YMS isIgnoreScheduleRemind");
        return false;
    }

    /**
     * Returns an empty list, never null, when the response, its body or its list is missing; each
     * entry copies one history item field by field.
     */
    public List<ConferenceHistory> getConfIDHistory() {
        GetConfIDHistoryResponse response = LogicManager.getConfIDHistory();
        List<ConferenceHistory> list = new ArrayList<>();
        if (response == null || response.getBody() == null || response.getBody().getList() == null) {
            return list;
        }
        for (GetConfIDHistoryResponse.Body.List item : response.getBody().getList()) {
            ConferenceHistory chistory = new ConferenceHistory();
            chistory.setConfId(item.getStrConfId());
            chistory.setOpenCamera(item.getBOpenCamera());
            chistory.setPassword(item.getStrPassword());
            chistory.setServer(item.getStrServer());
            chistory.setOpenMic(item.getBOpenMic());
            chistory.setType(item.getStrServerType());
            list.add(chistory);
        }

        return list;
    }

    public void deleteConfIDHistory(String conferenceId) {
        LogicManager.deleteConfIDHistory(conferenceId);
    }

    /**
     * Returns the call ID of the joined call, or -1 when there is no response, its result type is
     * not the exact string "resultType::SUCCESS", or the body is absent.
     */
    public int joinConfByConfID(String conferenceId, String conferencePsw, String server, String displayName,
                                boolean bOpenCamera, boolean bOpenMic, String type) {
        JoinConfByConfIDResponse response = LogicManager.joinConfByConfID(conferenceId, conferencePsw, server,
                displayName, bOpenCamera, bOpenMic, type);
        if (response == null
                || !"resultType::SUCCESS".equals(response.getResult().getType())
                || response.getBody() == null) {
            return -1;
        }

        YLog.d(TAG, "callId = " + response.getBody().getCallID());
        return response.getBody().getCallID();
    }

    /**
     * Builds a list entry from a native schedule record. The composite ID is the meeting ID
     * followed directly by the schedule ID: "m1" and "s2" give "m1s2".
     */
    private Meeting convertMeetingScheduleInfo(MeetingScheduleInfo info) {
        Meeting meeting = new Meeting();
        meeting.setId(info.m_strMeetingId + info.m_strScheduleId);
        meeting.setMeetingId(info.m_strMeetingId);
        meeting.setScheduledId(info.m_strScheduleId);

        // Native seconds become milliseconds. The 1000L literal keeps the product in long
        // arithmetic even if the native field is an int, so large second counts cannot wrap.
        meeting.setStartTime(info.m_timeBegin * 1000L);
        meeting.setEndTime(info.m_timeEnd * 1000L);
        meeting.setTitle(info.m_strSubject);
        meeting.setOrganizer(info.m_strOrganizer);
        meeting.setExpire(info.m_bOutOfDate);
        meeting.setNumber(info.m_strNumber);
        meeting.setFoucusUri(info.m_strFocusUri);
        meeting.setAttendePin(info.m_strAttendePin);
        meeting.setPresenterPin(info.m_strPresenterPin);
        meeting.setLastUpdateTime(info.m_timeLastUpdate * 1000L);
        meeting.setReminderMinutesBeforeStart(info.m_nReminderMinutesBeforeStart);
        meeting.setCreationMinutesBeforeStart(info.m_nCreationMinutesBeforeStart);
        meeting.setNew(info.m_bUnread);

        // Runs last because updateMeetingState reads the start time, end time and creation minutes
        // set above.
        updateMeetingState(meeting);

        return meeting;
    }

    /**
     * Public so callers can refresh state and join flag as time passes. It may also queue the
     * start timer, which is why list and description conversions call it.
     */
    public void updateMeetingState(Meeting meeting) {
        // Whole seconds until the start, truncated toward zero, and negative once the meeting has
        // begun. Example: a start 90,400 ms away gives rTime 90.
        long rTime = (meeting.getStartTime() - System.currentTimeMillis()) / 1000;
        boolean isBegin = rTime <= 0;
        // The end is compared in milliseconds, matching the scaled end time set by
        // convertMeetingScheduleInfo.
        boolean isEnd = System.currentTimeMillis() > meeting.getEndTime();
        if (isEnd) {
            meeting.setState(2);
            meeting.setCanJoin(false);
        } else {
            // 会议未开始时，到开始时间再发一次开始通知
            if (!isBegin && !mIsSettingRunnable) {
                // Only one timer can be pending: the flag holds off later meetings until it fires
                // or the list is re-read, and removeMessages drops a stale one. Example: rTime 90
                // queues MM_START_CHANGE with this meeting's IDs 90,000 ms later on the main
                // looper.
                mIsSettingRunnable = true;
                mHandler.removeMessages(MSG_MEETING_START);
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("MeetingId", meeting.getMeetingId());
                data.putString("ScheduledId", meeting.getScheduledId());
                msg.setData(data);
                msg.what = MSG_MEETING_START;
                mHandler.sendMessageDelayed(msg, rTime * 1000);
            }
            meeting.setState(isBegin ? 0 : 1);
            // Joinable while fewer whole minutes remain than the creation lead time. rTime 900
            // gives 15, so a lead of 20 allows joining and a lead of 10 does not; after the start
            // rTime is negative and the quotient is at most 0.
            meeting.setCanJoin(rTime / 60 < meeting.getCreationMinutesBeforeStart());
        }
    }

    /**
     * Returns null for a null record. It fills only IDs, times, expiry and the ignore flag; state
     * and join flag are left to the caller, and getScheduleInfoById computes them itself.
     */
    private Meeting convertMeetingSchedule(MeetingSchedule s) {
        Meeting meeting = null;
        if (s != null) {
            meeting = new Meeting();
            meeting.setId(s.m_strMeetingId + s.m_strScheduleId);
            meeting.setMeetingId(s.m_strMeetingId);
            meeting.setScheduledId(s.m_strScheduleId);

            meeting.setStartTime(s.m_timeBegin * 1000L);
            meeting.setEndTime(s.m_timeEnd * 1000L);
            meeting.setExpire(s.m_bOutOfDate);
            meeting.setIgnoreRemind(s.m_bIgnoreShcedule);
        }
        return meeting;
    }

    /**
     * Returns null for a null description. The member list is always set, and is empty when the
     * native list is null; the meeting and schedule IDs are not filled here.
     */
    private Meeting convertMeetingDescription(MeetingDescript descript) {
        Meeting meeting = null;
        if (descript != null) {
            meeting = new Meeting();
            meeting.setHasData(descript.m_bHasData);
            meeting.setTitle(descript.m_strSubject);
            meeting.setOrganizer(descript.m_strOrganizer);
            meeting.setNumber(descript.m_strNumber);
            meeting.setFoucusUri(descript.m_strFocusUri);
            meeting.setAttendePin(descript.m_strAttendePin);
            meeting.setPresenterPin(descript.m_strPresenterPin);
            meeting.setLastUpdateTime(descript.m_timeLastUpdate);
            meeting.setReminderMinutesBeforeStart(descript.m_nReminderMinutesBeforeStart);
            meeting.setCreationMinutesBeforeStart(descript.m_nCreationMinutesBeforeStart);

            ArrayList<MeetingMember> memberList = new ArrayList<>();
            if (descript.m_listMember != null) {
                for (YMSMemberData data : descript.m_listMember) {
                    MeetingMember member = new MeetingMember();
                    member.setName(data.m_strName);
                    member.setRole(data.m_strRole);
                    member.setId(data.m_strId);
                    member.setNumber(data.m_strNumber);
                    memberList.add(member);
                }
            }
            meeting.setMemberList(memberList);

            meeting.setPattern(descript.m_ePattern);
            meeting.setDailyType(descript.m_iDailyType);
            meeting.setDayOfMonth(descript.m_iDayOfMonth);
            meeting.setDayOfWeek(descript.m_eDayOfWeek);
            // m_listDaysOfWeeks holds one single-digit code per character: "135" becomes {1, 3,
            // 5}. Any non-digit character makes Integer.valueOf throw NumberFormatException, and a
            // null or empty string leaves daysOfWeeks unset.
            if (!TextUtils.isEmpty(descript.m_listDaysOfWeeks)) {
                char[] weeks = descript.m_listDaysOfWeeks.toCharArray();
                int[] weekNumber = new int[weeks.length];
                for (int i = 0; i < weeks.length; i++) {
                    weekNumber[i] = Integer.valueOf(String.valueOf(weeks[i]));
                }
                meeting.setDaysOfWeeks(weekNumber);
            }
            meeting.setDayOfWeekIndex(descript.m_iDayOfWeekIndex);
            meeting.setInterval(descript.m_iInterval);
            meeting.setMonthOfYear(descript.m_iMonthOfYear);
            meeting.setRecurrenceRange(descript.m_iRecurrenceRange);
            meeting.setHasNoEndDate(descript.m_bHasNoEndDate);
            meeting.setOccurrences(descript.m_iOccurrences);
            meeting.setRangeStartDate(descript.m_strRangeStartDate);
            meeting.setRangeEndDate(descript.m_strRangeEndDate);

            meeting.setNote(descript.m_strNote);
            // Locations are joined with a full-width comma and no spaces: {"A", "B"} gives "A，B".
            // With no locations the address stays unset.
            if (descript.m_listLocations != null && descript.m_listLocations.length > 0) {
                StringBuilder text = new StringBuilder("");
                for (int i = 0; i < descript.m_listLocations.length; i++) {
                    if (i == 0) {
                        text.append(descript.m_listLocations[i]);
                    } else {
                        text.append("，");
                        text.append(descript.m_listLocations[i]);
                    }
                }
                meeting.setAddress(text.toString());
            }
            updateMeetingState(meeting);
        }
        return meeting;
    }

    /**
     * 获取呼叫相关信息
     *
     * @param nCallID 会议通话ID
     */
    public MeetingSession getMeetingSession(int nCallID) {
        // Null when the native call property is missing; otherwise a new MeetingSession filled by
        // convert.
        PerformanceTrack.startTrack("YMS getMeetingSession");
        dataConfCallProperty dataConfCallProperty = YMSConferenceAPI.getConfCallProperty(nCallID);
        if (dataConfCallProperty == null) {
            return null;
        }
        MeetingSession session = new MeetingSession();
        convert(dataConfCallProperty, session);
        PerformanceTrack.endTrackWithWarning("YMS getMeetingSession");
        return session;
    }

    /**
     * Copies the native call property field by field. session.me is always a non-null object: when
     * the native self entry is missing it keeps default values and an error is logged.
     */
    private void convert(dataConfCallProperty dataConfCallProperty,
                         MeetingSession session) {
        session.lastJoinedUser = dataConfCallProperty.m_strLastJoinedUser;
        session.lastLeaveUser = dataConfCallProperty.m_strLastLeaveUser;
        session.lastJoinedUserId = dataConfCallProperty.m_strLastJoinedID;
        session.lastLeaveUserId = dataConfCallProperty.m_strLastLeaveID;

        session.subject = dataConfCallProperty.m_strSubject;
        session.number = dataConfCallProperty.m_strNumber;
        session.uri = dataConfCallProperty.m_strUri;
        session.mcuUri = dataConfCallProperty.m_strMcuUri;
        session.organizerUri = dataConfCallProperty.m_strOrganizerUri;

        session.organizer = dataConfCallProperty.m_strOrganizer;
        session.organizerStaffId = dataConfCallProperty.m_strOrganizerUID;
        session.inviter = dataConfCallProperty.m_strInviter;
        session.joinPassword = dataConfCallProperty.m_strJoinPassword;

        session.me = new MeetingSession.MeetingMember();
        if (dataConfCallProperty.m_dataMe != null) {
            session.me.role = dataConfCallProperty.m_dataMe.m_iRoleUser;
            session.me.joinState = dataConfCallProperty.m_dataMe.m_iStaJoin;
            session.me.name = dataConfCallProperty.m_dataMe.m_strName;
            session.me.uri = dataConfCallProperty.m_dataMe.m_strUri;
            session.me.id = dataConfCallProperty.m_dataMe.m_strId;

            session.me.audioId = dataConfCallProperty.m_dataMe.m_nAudioId;
            session.me.audioMute = dataConfCallProperty.m_dataMe.m_bAudioMute;
            session.me.requestSpeak = dataConfCallProperty.m_dataMe.m_bRequestSpeak;
            session.me.muteByServer = dataConfCallProperty.m_dataMe.m_bMuteByServer;
            session.me.lecturer = dataConfCallProperty.m_dataMe.m_bLecturer;
            session.me.muteSpeakerByServer = dataConfCallProperty.m_dataMe.m_bMuteSpeakerByServer;
            session.me.staffId = dataConfCallProperty.m_dataMe.m_strUserUID;
            session.me.rpcId = dataConfCallProperty.m_dataMe.m_strRpcId;
        } else {
            YLog.e(TAG, "dataConfCallProperty.m_dataMe is null!");
        }

        // The invite and member lists are assigned by reference, without conversion, so the
        // session shares the arrays with the native property object.
        session.inviteMemberList = dataConfCallProperty.m_listInviteMember;

        session.listMember = dataConfCallProperty.m_listMember;

        session.conferencePattern = dataConfCallProperty.m_iConferencePattern;

        // The array is sized to the native list, and null entries are skipped with the rest packed
        // to the front: {a, null, b} fills slots 0 and 1 and leaves slot 2 null. Without a native
        // list requstJoinList is not assigned.
        if (dataConfCallProperty.m_listRequstJoin != null) {
            session.requstJoinList = new MeetingSession.RequestJoinUser[dataConfCallProperty.m_listRequstJoin.length];
            int index = 0;
            for (ConfRequestJoinData item : dataConfCallProperty.m_listRequstJoin) {
                if (item == null) {
                    continue;
                }
                MeetingSession.RequestJoinUser requestJoinUser = new MeetingSession.RequestJoinUser();
                requestJoinUser.sessionId = item.m_nSessionId;
                requestJoinUser.userName = item.m_strUserName;
                session.requstJoinList[index++] = requestJoinUser;
            }
        }

    }

    /**
     * 解散会议
     */
    public int finishConference(int nConfID) {
        // Acts on the conference ID passed in, not on the cached session that the member
        // operations below use.
        YLog.i(TAG, "finishConference : " + nConfID);
        PerformanceTrack.startTrack("YMS finishConference");
        int result = YMSConferenceAPI.finishConference(nConfID);
        PerformanceTrack.endTrackWithWarning("YMS finishConference");
        return result;
    }

    /**
     * Returns an empty list, never null, when there is no cached session or the request fails.
     * Disconnected members and RTMP push entries are both dropped.
     */
    public List<MeetMember> getMeetingMemberList() {
        CallSession callSession = mCallManager.getCacheSession();
        List<MeetMember> list = new ArrayList<>();
        if (callSession == null) {
            YLog.e(TAG, "getMeetingMemberList CallSession is null");
            return list;
        }

        GetMemberInfoListResponse response = LogicManager.getMemberInfoList(callSession.getId());
        if (ModelUtil.isSuccess(response) && response.getBody() != null
                && response.getBody().getMemberInfoList() != null) {
            for (GetMemberInfoListResponse.Body.MemberInfoList item : response.getBody().getMemberInfoList()) {
                MeetMember member = ModelUtil.convertMeetingMember(item);
                if (member == null || "CJS_DISCONNECTED".equals(member.staJoin)) {
                    continue;
                }
                if ("CMT_RTMP".equals(member.confMemberType)) {
                    continue; // 过滤RTMP 用户
                }
                list.add(member);
            }
        }
        return list;
    }

    /**
     * The cached session ID is the target; the whole ID list goes out in one request, and the
     * boolean reflects only whether the logic layer reports success.
     */
    public boolean allowSpeakerRequest(ArrayList<String> userIDList, boolean allow) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "getMeetingMemberList CallSession is null");
            return false;
        }

        return ModelUtil.isSuccess(LogicManager.allowSpeak(callSession.getId(), allow, userIDList));
    }

    /**
     * Single-ID form: a null or empty ID returns false before any session lookup or request.
     */
    public boolean allowSpeakerRequest(String userID, boolean allow) {
        if (TextUtils.isEmpty(userID)) {
            YLog.e(TAG, "allowSpeakerRequest userId is null");
            return false;
        }

        ArrayList<String> userIDList = new ArrayList<>();
        userIDList.add(userID);
        return allowSpeakerRequest(userIDList, allow);
    }

    /**
     * 取消邀请
     */
    public boolean cancelInvite(int callId) {
        // Takes a call ID directly rather than using the cached session.
        return ModelUtil.isSuccess(LogicManager.cancelInvite(callId));
    }

    /**
     * Like the other single-ID helpers, an empty ID returns false and the list overload does the
     * work.
     */
    public boolean disableMemberSpeaker(String userID, boolean disable) {
        if (TextUtils.isEmpty(userID)) {
            return false;
        }

        ArrayList<String> userIDList = new ArrayList<>();
        userIDList.add(userID);
        return disableMemberSpeaker(userIDList, disable);
    }

    public boolean disableMemberSpeaker(ArrayList<String> userIDList, boolean disable) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "disableMemberSpeaker CallSession is null");
            return false;
        }
        YLog.e(TAG, "disableMemberSpeaker");
        return ModelUtil.isSuccess(LogicManager.disableMemberSpeaker(callSession.getId(), userIDList, disable));
    }

    /**
     * 获取正在变化的成员列表，新加入、状态变化。
     */
    public List<MeetMember> getChangeMemberInfo() {
        // Returns an empty list, never null, without a cached session or on a failed request;
        // disconnected members are dropped.
        CallSession callSession = mCallManager.getCacheSession();
        List<MeetMember> list = new ArrayList<>();
        if (callSession == null) {
            YLog.e(TAG, "getMeetingMemberList CallSession is null");
            return list;
        }
        YLog.e(TAG, "getChangeMemberInfo");
        GetChangeMemberInfoResponse response = LogicManager.getChangeMemberInfo(callSession.getId());
        if (ModelUtil.isSuccess(response) && response.getBody() != null
                && response.getBody().getMemberInfoList() != null) {
            // Unlike getMeetingMemberList, RTMP members are not filtered out.
            for (GetChangeMemberInfoResponse.Body.MemberInfoList item : response.getBody().getMemberInfoList()) {
                MeetMember member = ModelUtil.convertMeetingMember(item);
                if (member == null || "CJS_DISCONNECTED".equals(member.staJoin)) { // 过滤断开连接的用户
                    continue;
                }
                list.add(member);
            }
        }
        return list;
    }

    /**
     * 获取会议聊天室消息
     */
    public List<ConferenceMessage> getConferenceMsgList(int callId) {
        // Both the cached session ID and the callId argument go into the request, and response
        // order is kept.
        CallSession callSession = mCallManager.getCacheSession();
        List<ConferenceMessage> list = new ArrayList<>();
        if (callSession == null) {
            YLog.e(TAG, "getMeetingMemberList CallSession is null");
            return list;
        }

        YLog.e(TAG, "getConferenceMsgList");
        GetConfMsgListResponse response = LogicManager.getConfMsgList(callSession.getId(), callId);
        if (ModelUtil.isSuccess(response) && response.getBody() != null) {
            String lastHeaderText = "";
            if (response.getBody().getConfMsgList() != null && response.getBody().getConfMsgList().size() > 0) {
                ConferenceMessage message;
                for (GetConfMsgListResponse.Body.ConfMsgList item : response.getBody().getConfMsgList()) {
                    message = ModelUtil.convertConferenceMessage(item);
                    if (message == null) {
                        continue;
                    }
                    // A message shows a time header only when its formatted born time differs from
                    // the last header shown: formatted texts X, X, Y give headers on the first and
                    // third messages. Each message is compared with the last header, not only with
                    // its neighbour.
                    if (TimeUtils.getDateAndTime(message.getBornTime()).equals(lastHeaderText)) {
                        message.setHeaderTime(false);
                    } else {
                        message.setHeaderTime(true);
                        lastHeaderText = TimeUtils.getDateAndTime(message.getBornTime());
                    }
                    list.add(message);
                }
            }
        }
        return list;
    }

    /**
     * 锁定会议
     */
    public boolean lockConference(boolean isLock) {
        // Only sends the request; mConfLock, which updateConfGlobal alone writes, keeps its old
        // value until the next refresh.
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lockConference CallSession is null");
            return false;
        }
        YLog.e(TAG, "lockConference callid :" + callSession.getId() + " " + isLock);
        return ModelUtil.isSuccess(LogicManager.lockConference(callSession.getId(), isLock));
    }

    /**
     * 设置成员静音
     */
    public boolean memberSilence(ArrayList<String> userIDs, boolean silence) {
        // Applies one silence value to every ID in the list through a single request on the cached
        // session.
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "memberSilence CallSession is null");
            return false;
        }
        YLog.e(TAG, "memberSilence");
        return ModelUtil.isSuccess(LogicManager.memberSilence(callSession.getId(), userIDs, silence));
    }

    /**
     * An empty ID returns false; confRole is passed through unchanged, with no check here.
     */
    public boolean modifyConfRole(String userID, String confRole) {
        if (TextUtils.isEmpty(userID)) {
            return false;
        }

        ArrayList<String> userIDs = new ArrayList<>();
        userIDs.add(userID);
        return modifyConfRole(userIDs, confRole);
    }

    public boolean modifyConfRole(ArrayList<String> userIDs, String confRole) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "modifyConfRole CallSession is null");
            return false;
        }
        YLog.e(TAG, "modifyConfRole");
        return ModelUtil.isSuccess(LogicManager.modifyConfRole(callSession.getId(), userIDs, confRole));
    }

    public boolean muteMemberVideo(String userID, boolean mute) {
        if (TextUtils.isEmpty(userID)) {
            return false;
        }

        ArrayList<String> userIDs = new ArrayList<>();
        userIDs.add(userID);
        return muteMemberVideo(userIDs, mute);
    }

    /**
     * One mute value for every listed member, sent in one request on the cached session.
     */
    public boolean muteMemberVideo(ArrayList<String> userIDs, boolean isVideoMute) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "muteMemberVideo CallSession is null");
            return false;
        }
        YLog.e(TAG, "muteMemberVideo");
        return ModelUtil.isSuccess(LogicManager.muteMemberVideo(callSession.getId(), userIDs, isVideoMute));
    }

    /**
     * 踢出会议成员
     *
     * @param userID 要踢的成员ID
     */
    public boolean removeConfMember(String userID) {
        // An empty or null ID returns false before the list overload looks up the session.
        if (TextUtils.isEmpty(userID)) {
            return false;
        }

        ArrayList<String> userIDs = new ArrayList<>();
        userIDs.add(userID);
        return removeConfMember(userIDs);
    }

    /**
     * 踢出会议成员
     *
     * @param userIDs 要踢的成员ID列表
     */
    public boolean removeConfMember(ArrayList<String> userIDs) {
        // All listed members are removed through one request on the cached session; the result
        // says only whether it succeeded.
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "removeConfMember CallSession is null");
            return false;
        }
        YLog.e(TAG, "removeConfMember");
        return ModelUtil.isSuccess(LogicManager.removeConfMember(callSession.getId(), userIDs));
    }

    public boolean setMemberLecturer(String userID, boolean isLecturer) {
        if (TextUtils.isEmpty(userID)) {
            return false;
        }

        ArrayList<String> userIDs = new ArrayList<>();
        userIDs.add(userID);
        return setMemberLecturer(userIDs, isLecturer);
    }

    /**
     * 设置为演讲者
     */
    public boolean setMemberLecturer(ArrayList<String> userIDs, boolean isLecturer) {
        // The same isLecturer value applies to every ID in the list.
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "setMemberLecturer CallSession is null");
            return false;
        }
        YLog.e(TAG, "setMemberLecturer");
        return ModelUtil.isSuccess(LogicManager.setMemberLecturer(callSession.getId(), userIDs, isLecturer));
    }

    /**
     * 获取会议的预约开始时间和结束时间
     */
    public ConferenceTimeInfo getConferenceTimeInfo() {
        // Null both without a cached session and when the request fails or has no time info; the
        // info object is returned only after it has been filled.
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "getConferenceTimeInfo CallSession is null");
            return null;
        }
        YLog.e(TAG, "setMemberLecturer");
        GetConfTimeInfoResponse response = LogicManager.getConfTimeInfo(callSession.getId());
        ConferenceTimeInfo info = new ConferenceTimeInfo();
        if (ModelUtil.isSuccess(response) && response.getBody() != null
                && response.getBody().getConfTimeInfo() != null) {
            YLog.d(TAG, "[begin time:" + response.getBody().getConfTimeInfo().getBookStartTime() + "]");
            YLog.d(TAG, "[end time:" + response.getBody().getConfTimeInfo().getBookEndTime() + "]");

            info.setBookEndTime(response.getBody().getConfTimeInfo().getBookEndTime());
            info.setBookStartTime(response.getBody().getConfTimeInfo().getBookStartTime());
            info.setHasTime(response.getBody().getConfTimeInfo().getBHasTime());
            info.setStartTime(response.getBody().getConfTimeInfo().getStartTime());
            return info;
        }
        return null;
    }

    /**
     * 获取资源信息
     */
    public ServicePropertiesInfo getServicePropertiesInfo(int callID) {
        // Always returns an object: resource properties are copied only on success, and the RTMP
        // URL only when a share entry carries one.
        ServicePropertiesInfo info = new ServicePropertiesInfo();
        GetMeetingResourceInfoResponse response = LogicManager.getMeetingResourceInfo();
        if (ModelUtil.isSuccess(response)) {
            ServicePropertiesInfo.covert(response, info);
        }
        GetConfShareInfoResponse responseRTMP = LogicManager.getConfRTMPInfo(callID);
        if (ModelUtil.isSuccess(responseRTMP) && responseRTMP.getBody().getShareInfo() != null && responseRTMP.getBody().getShareInfo().getListRTMP() != null) {
            // When several RTMP entries have a web share URL the last one wins, since each
            // overwrites the one before.
            for (GetConfShareInfoResponse.Body.ShareInfo.ListRTMP listRTMP : responseRTMP.getBody().getShareInfo().getListRTMP()) {
                if (listRTMP == null || TextUtils.isEmpty(listRTMP.getStrWebShareUrl())) {
                    continue;
                }
                info.setMeetingRtmpUrl(listRTMP.getStrWebShareUrl());
            }
        }
        return info;
    }

    /**
     * Upgrades the cached session using member IDs, whereas upgradeTalkToConference takes a talk
     * ID and calls the native API.
     */
    public boolean upgradeToConf(ArrayList<String> member, boolean isVideo) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "upgradeToConf CallSession is null");
            return false;
        }
        YLog.e(TAG, "upgradeToConf");
        return ModelUtil.isSuccess(LogicManager.upgradeToConf(callSession.getId(), isVideo, member));
    }

    /**
     * 通过会议ID获取Entity
     */
    public String getEntityByMeetingId(String meetingID) {
        // Returns an empty string on failure, so a failed lookup and an empty entity look the same
        // to callers.
        GetEntityByMeetingIDResponse response = LogicManager.getEntityByMeetingId(meetingID);
        if (ModelUtil.isSuccess(response)) {
            return response.getBody().getStrEntity();
        }
        return "";
    }

    /**
     * 更新会议室锁定、全场静音、视频合成格式、成员数类状态。
     */
    void updateConfGlobal() {
        // Package-private. One response refreshes every cached flag and count together; without a
        // cached session, or when the request fails, all previous values stay as they were.
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "updateConfGlobal CallSession is null");
            return;
        }

        GetConfGlobalInfoResponse response = LogicManager.getConfGlobalInfo(callSession.getId());
        if (ModelUtil.isSuccess(response) && response.getBody() != null
                && response.getBody().getConfGlobalInfo() != null) {
            mConfLock.set(response.getBody().getConfGlobalInfo().getBConferenceLocked());
            mConfAllMute.set(response.getBody().getConfGlobalInfo().getBMemberAllMute());
            mConfBroadcastMemberCount.set(response.getBody().getConfGlobalInfo().getIBroadcastUserCnt());
            mParticipantCount.set(response.getBody().getConfGlobalInfo().getIParticipantCnt());
            mInteractiveUserCount.set(response.getBody().getConfGlobalInfo().getIInteractiveUserCnt());
            mConfLayerType = response.getBody().getConfGlobalInfo().getStrVideoLayout();
            mConfAllSilence.set(response.getBody().getConfGlobalInfo().getBMemberAllSilence());
            YLog.i(TAG, "updateConfGlobal lock " + mConfLock.get() + ",allMute "
                    + mConfAllMute.get() + ",allSilence " + mConfAllSilence.get());
        }
    }

    /**
     * Layout names sent by modifyConferenceLayout; NONE is the empty string.
     */
    public static final String SIP_VIDEO_LAYER_EXCLUSIVE = "Exclusive";
    public static final String SIP_VIDEO_LAYER_EQUALITY = "Equality";
    public static final String SIP_VIDEO_LAYER_SPEECHEXCITATION = "SpeechExcitation";
    public static final String SIP_VIDEO_LAYER_NONE = "";

    /**
     * 设置视频布局
     */
    public boolean modifyConferenceLayout(String layoutType, String signer) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "modifyConferenceLayout CallSession is null");
            return false;
        }
        // Only the exclusive layout carries signer. Speech excitation sends 0 where the others
        // send -1, and every other value, NONE included, goes out with -1 and an empty signer.
        if (SIP_VIDEO_LAYER_EXCLUSIVE.equals(layoutType)) {
            return ModelUtil.isSuccess(LogicManager.modifyConferenceLayout(callSession.getId(), -1, layoutType, signer, false));
        } else if (SIP_VIDEO_LAYER_SPEECHEXCITATION.equals(layoutType)) {
            return ModelUtil.isSuccess(LogicManager.modifyConferenceLayout(callSession.getId(), 0, layoutType, "", false));
        } else {
            return ModelUtil.isSuccess(LogicManager.modifyConferenceLayout(callSession.getId(), -1, layoutType, "", false));
        }
    }

    /**
     * Runs on a pool thread and sends the current daylight-saving offset of the default calendar
     * in milliseconds, plus the current language. finish always reports through onSuccess, passing
     * false on failure, and never calls onFailure.
     */
    public void setConfShareParam(final CallBack<Boolean, String> callBack) {
        ThreadPool.post(new Job<Boolean>("setConfShareParam") {
            @Override
            public Boolean run() {
                if (ModelUtil.isSuccess(LogicManager.setConfShareParam(true,
                        Calendar.getInstance().get(Calendar.DST_OFFSET),
                        LogicUtils.getLanguage()))) {
                    return true;
                } else {
                    YLog.e(TAG, "setConfShareParam failed!");
                    return false;
                }
            }

            @Override
            public void finish(Boolean result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * Null when the request fails; conversion is left entirely to ModelUtil.
     */
    public ConfShareInfo getConfShareInfo(int callID) {
        GetConfShareInfoResponse response = LogicManager.getConfShareInfo(callID);
        if (ModelUtil.isSuccess(response)) {
            return ModelUtil.convertConfShareInfo(response);
        }
        return null;
    }

    public boolean getConfLock() {
        return mConfLock.get();
    }

    public boolean getConfAllMute() {
        return mConfAllMute.get();
    }

    public String getConfLayerType() {
        return mConfLayerType;
    }

    public boolean getConfAllSilence() {
        return mConfAllSilence.get();
    }

    public int getConfBroadcastMemberCount() {
        return mConfBroadcastMemberCount.get();
    }

    /**
     * Returns the live counter itself, so a held reference follows later refreshes, and writes
     * through it change the cached count.
     */
    public AtomicInteger getParticipantCount() {
        return mParticipantCount;
    }

    /**
     * Also returns the live counter rather than a snapshot of its value.
     */
    public AtomicInteger getInteractiveUserCount() {
        return mInteractiveUserCount;
    }


    /**
     * All lobby operations go through setLobbyUserStates, where the operation string picks the
     * action. A one-element list targets one user and null targets the whole lobby.
     */
    public boolean lobbyDelUser(String userID) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lobbyDelUser CallSession is null");
            return false;
        }
        ArrayList<String> users = new ArrayList<>();
        users.add(userID);

        if (ModelUtil.isSuccess(LogicManager.setLobbyUserStates("OLU_DEL_LOBBY_USER", callSession.id, users))) {
            return true;
        }
        return false;
    }

    /**
     * The null user list makes the delete apply to every waiting user.
     */
    public boolean lobbyDelAll() {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lobbyDelAll CallSession is null");
            return false;
        }

        if (ModelUtil.isSuccess(LogicManager.setLobbyUserStates("OLU_DEL_LOBBY_ALL", callSession.id, null))) {
            return true;
        }
        return false;
    }

    /**
     * Admits the single user named by userID; the ID is wrapped in a one-element list.
     */
    public boolean lobbyAllowUser(String userID) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lobbyAllowUser CallSession is null");
            return false;
        }
        ArrayList<String> users = new ArrayList<>();
        users.add(userID);

        if (ModelUtil.isSuccess(LogicManager.setLobbyUserStates("OLU_ALLOW_LOBBY_USER", callSession.id, users))) {
            return true;
        }
        return false;
    }

    /**
     * The null list admits everyone waiting in the lobby at once.
     */
    public boolean lobbyAllowAll() {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lobbyDelAll CallSession is null");
            return false;
        }

        if (ModelUtil.isSuccess(LogicManager.setLobbyUserStates("OLU_ALLOW_LOBBY_ALL", callSession.id, null))) {
            return true;
        }
        return false;
    }

    /**
     * Returns one user to the waiting state through the same call, using the per-user wait
     * operation.
     */
    public boolean lobbyWaitUser(String userID) {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lobbyAllowUser CallSession is null");
            return false;
        }
        ArrayList<String> users = new ArrayList<>();
        users.add(userID);

        if (ModelUtil.isSuccess(LogicManager.setLobbyUserStates("OLU_WAIT_LOBBY_USER", callSession.id, users))) {
            return true;
        }
        return false;
    }

    /**
     * The null list puts every lobby user on hold in one request.
     */
    public boolean lobbyHoldOnAll() {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            YLog.e(TAG, "lobbyDelAll CallSession is null");
            return false;
        }

        if (ModelUtil.isSuccess(LogicManager.setLobbyUserStates("OLU_WAIT_LOBBY_ALL", callSession.id, null))) {
            return true;
        }
        return false;
    }
}

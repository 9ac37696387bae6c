package nortaDex;

import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native call engine's logic interface (the real methods are JNI calls into the
 * engine's .so). There is no network and no media here: a plain engine that keeps what it is given
 * and answers it back (the config files, volume, the video mute flag, saved cloud logins) and keeps
 * a table of calls. A call or conference it is asked for connects at once with
 * the members asked for (reported through TalkListenerManager on the main thread, as the engine's
 * thread would), hang-up ends it. Conferences (createConference, joinConfByConfID, invitations,
 * the member list, the meetings booked on the server with scheduleMeeting) are served here for
 * YMSConferenceAPI (see ShadowYMSConferenceAPI in the tests:
 * its native methods come here) and for the rpc calls of LogicManager. No camera is listed; other
 * rpc methods have no reply (null).
 */
public class LogicInterface {
    private static final String TAG = "LogicInterface";

    /** config value types of getConfig/setConfig */
    public static final int CONFIG_TYPE_STRING = 0;
    public static final int CONFIG_TYPE_INT = 1;

    /** camera states, as CallManager.CAMERA_STATE_* */
    public static final int CAMERA_STATE_MUTE = 2;
    public static final int CAMERA_STATE_NOT_EXIST = 3;

    private static final Object sLock = new Object();
    /** file -> section -> key -> value */
    private static final Map<String, Map<String, Map<String, String>>> sConfig = new HashMap<>();
    /** remembered cloud logins: user -> password; [0] cloud, [1] YMS */
    @SuppressWarnings("unchecked")
    private static final LinkedHashMap<String, String>[] sLoginHistory = new LinkedHashMap[]{
            new LinkedHashMap<String, String>(), new LinkedHashMap<String, String>()};

    private static int sVolumn = 50;
    private static boolean sVideoMuted;
    private static boolean sUsingYmsAccount;
    private static String sYmsAccount = "";
    private static String sYmsServer = "";

    /** A call of the engine: its data, and for a conference its number, subject and members. */
    static final class Call {
        final TalkData data = new TalkData();
        boolean conference;
        String number = "";
        String subject = "";
        /** who holds the conference: this device for one it created, the conference itself for one it joined */
        String organizer = "";
        final List<String> members = new ArrayList<>();
    }

    private static final Map<Integer, Call> sCalls = new LinkedHashMap<>();
    private static int sLastCallId = 0;
    private static int sLastConferenceNumber = 0;

    private LogicInterface() {
    }

    //region config

    /**
     * The stored value, or "" when the key was never set.
     */
    public static String getConfig(String file, String section, int type, String key) {
        synchronized (sLock) {
            Map<String, Map<String, String>> sections = sConfig.get(file);
            if (sections == null) {
                return "";
            }
            Map<String, String> keys = sections.get(section);
            if (keys == null) {
                return "";
            }
            String value = keys.get(key);
            return value == null ? "" : value;
        }
    }

    public static boolean setConfig(String file, String section, int type, String key, String value) {
        if (file == null || section == null || key == null) {
            return false;
        }
        synchronized (sLock) {
            Map<String, Map<String, String>> sections = sConfig.get(file);
            if (sections == null) {
                sections = new HashMap<>();
                sConfig.put(file, sections);
            }
            Map<String, String> keys = sections.get(section);
            if (keys == null) {
                keys = new HashMap<>();
                sections.put(section, keys);
            }
            keys.put(key, value == null ? "" : value);
        }
        return true;
    }

    /**
     * Tuning value of the audio device: "0", none is set.
     */
    public static String getTuneDeviceInfo(String prop) {
        return "0";
    }

    /**
     * JSON-RPC call into the logic layer: joinConfByConfID and getMemberInfoList are answered from
     * the call table; other methods have no reply (null).
     */
    public static String rpc_call(String request) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(request);
            org.json.JSONObject param = json.optJSONObject("param");
            if (param == null) {
                param = new org.json.JSONObject();
            }
            String method = json.optString("method");
            if ("joinConfByConfID".equals(method)) {
                int callId = joinConference(param.optString("strConfID"), param.optString("strPassword"),
                        param.optString("strName"), param.optString("strServer"));
                if (callId > 0 && !param.optBoolean("bOpenMic", true)) {
                    getCallData(callId).m_bMute = true;
                }
                return callId > 0 ? reply(new org.json.JSONObject().put("callID", callId))
                        : fail("no conference id");
            }
            if ("getMemberInfoList".equals(method)) {
                int callId = param.optInt("nCallId");
                String[] members = getMemberList(callId);
                if (members == null) {
                    return fail("no conference " + callId);
                }
                TalkData data = getCallData(callId);
                String organizer;
                synchronized (sLock) {
                    organizer = sCalls.get(callId).organizer;
                }
                org.json.JSONArray list = new org.json.JSONArray();
                for (int i = 0; i < members.length; i++) {
                    list.put(new org.json.JSONObject()
                            .put("id", String.valueOf(i + 1))
                            .put("strId", members[i])
                            .put("strName", members[i])
                            .put("strNumber", members[i])
                            .put("strUserUID", members[i])
                            .put("staJoin", "CJS_CONNECTED")
                            .put("roleUser", members[i].equals(organizer) ? "CUR_PRESENTER" : "CUR_ATTENDEE")
                            .put("bDataMe", i == 0)
                            .put("bAudioMute", i == 0 && data != null && data.m_bMute));
                }
                return reply(new org.json.JSONObject().put("memberInfoList", list));
            }
        } catch (org.json.JSONException e) {
            Log.w(TAG, "rpc_call " + e);
        }
        Log.d(TAG, "rpc_call not served: " + request);
        return null;
    }

    private static String reply(org.json.JSONObject body) throws org.json.JSONException {
        return new org.json.JSONObject()
                .put("result", new org.json.JSONObject().put("type", "resultType::SUCCESS").put("errorCode", 0))
                .put("body", body).toString();
    }

    private static String fail(String why) throws org.json.JSONException {
        return new org.json.JSONObject()
                .put("result", new org.json.JSONObject().put("type", "resultType::FAILED").put("errorCode", -1)
                        .put("errorDesc", why)).toString();
    }
    //endregion

    //region accounts

    public static int getSipAccountState(int index) {
        return 0;
    }

    public static int getH323AccountState() {
        return 0;
    }

    /**
     * Remembers the login (with the password only when autoLogin); no server is reached, so the
     * login does not start.
     */
    public static boolean cloudLoginByUserAndPassword(String user, String password, boolean autoLogin, String server) {
        remember(false, user, password, autoLogin);
        sUsingYmsAccount = false;
        Log.i(TAG, "cloud login without engine: " + user + "@" + server);
        return false;
    }

    /**
     * Signs the account in on the conference server as given (no server is reached): it becomes
     * the engine's own number in calls and conferences.
     */
    public static boolean premiseLoginByUserAndPassword(String user, String password, boolean autoLogin, String server,
                                                        String proxyServer) {
        remember(true, user, password, autoLogin);
        sUsingYmsAccount = true;
        if (TextUtils.isEmpty(user)) {
            return false;
        }
        synchronized (sLock) {
            sYmsAccount = user;
            sYmsServer = server + (TextUtils.isEmpty(proxyServer) ? "" : "/" + proxyServer);
        }
        Log.i(TAG, "premise login: " + user + "@" + sYmsServer);
        return true;
    }

    /** The account signed in with premiseLoginByUserAndPassword, "" before (a test sees what the app signed in). */
    public static String getYmsAccount() {
        synchronized (sLock) {
            return sYmsAccount;
        }
    }

    public static boolean cloudLoginByPincode(String pinCode, String server) {
        Log.i(TAG, "pin code login without engine: " + server);
        return false;
    }

    public static void cloudCancelLogin() {
    }

    public static boolean isUsingYMSAccount() {
        return sUsingYmsAccount;
    }

    public static String[] cloudGetHistroyUserList(boolean isYms) {
        synchronized (sLock) {
            List<String> users = new ArrayList<>(sLoginHistory[isYms ? 1 : 0].keySet());
            return users.toArray(new String[users.size()]);
        }
    }

    public static void cloudDeleteUser(String user, boolean isYms) {
        synchronized (sLock) {
            sLoginHistory[isYms ? 1 : 0].remove(user);
        }
    }

    public static String cloudGetPasswordByUser(String user, boolean isYms) {
        synchronized (sLock) {
            String password = sLoginHistory[isYms ? 1 : 0].get(user);
            return password == null ? "" : password;
        }
    }

    public static String getCloudServer(String portal, boolean isPremise) {
        return portal == null ? "" : portal;
    }

    public static String getCloudOutboundServer(String user, boolean isYms) {
        return "";
    }

    public static int getCloudErrorCode() {
        return 0;
    }

    public static void setDeviceToken(String token, String version, String platform, boolean isDebug) {
    }

    public static void setAppBundleId(String bundleId) {
    }

    public static void setRegisterAccount(String callId) {
    }

    public static void wakeUpThread() {
    }

    private static void remember(boolean yms, String user, String password, boolean autoLogin) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        synchronized (sLock) {
            LinkedHashMap<String, String> history = sLoginHistory[yms ? 1 : 0];
            history.remove(user);
            history.put(user, autoLogin && password != null ? password : "");
        }
    }
    //endregion

    //region calls

    /**
     * Places a call to the number: it connects at once.
     *
     * @return the call id, 0 when no number was given
     */
    public static int makeCall(int callType, boolean isVideo, String number) {
        if (TextUtils.isEmpty(number)) {
            return 0;
        }
        Call call = newCall(false, isVideo, number);
        call.members.add(number);
        call.data.m_strRemoteUserName = number;
        call.data.m_strRemoteDisplayName = number;
        connect(call);
        return call.data.m_iCallID;
    }

    public static int redial(boolean isVideo, String number) {
        return makeCall(0, isVideo, number);
    }

    public static int h323Redial(boolean isVideo, String number, String server) {
        return makeCall(1, isVideo, number);
    }

    public static int sipRedial(boolean isVideo, int accountId, String number) {
        return makeCall(2, isVideo, number);
    }

    /**
     * Data of a call, null for a call the engine does not have.
     */
    public static TalkData getCallData(int callId) {
        synchronized (sLock) {
            Call call = sCalls.get(callId);
            return call == null ? null : call.data;
        }
    }

    public static TalkStatistics getCallStatistics(int callId) {
        return null;
    }

    public static void answer(int callId) {
    }

    public static void refuseCall(int callId) {
        hangup(callId);
    }

    /** Ends the call; its members leave with it. */
    public static void hangup(int callId) {
        final Call call;
        synchronized (sLock) {
            call = sCalls.remove(callId);
        }
        if (call == null) {
            return;
        }
        call.data.m_iCallState = 4;
        call.data.m_bShutdownByLocal = true;
        call.data.m_isTalking = false;
        post(new Runnable() {
            @Override
            public void run() {
                TalkListenerManager.OnFinish(call.data.m_iCallID, 0, 0, 0);
            }
        });
    }

    public static void mute(int callId) {
        setMute(callId, true);
    }

    public static void unMute(int callId) {
        setMute(callId, false);
    }

    private static void setMute(final int callId, boolean mute) {
        synchronized (sLock) {
            Call call = sCalls.get(callId);
            if (call == null) {
                return;
            }
            call.data.m_bMute = mute;
        }
        changed(callId);
    }

    //region conferences (YMSConferenceAPI and the rpc calls)

    /**
     * A new conference with this device and the invited numbers in it; it gets the next number.
     */
    public static int createConference(String[] invited, boolean isVideo) {
        Call call;
        synchronized (sLock) {
            call = newCall(true, isVideo, String.valueOf(90000001 + sLastConferenceNumber++));
            call.subject = (TextUtils.isEmpty(sYmsAccount) ? "" : sYmsAccount + "的") + "即时会议";
            call.members.add(me());
            call.organizer = me();
            addMembers(call, invited);
        }
        connect(call);
        return call.data.m_iCallID;
    }

    /** Joins the conference with that number on the server (no server is reached): this device is its member. */
    public static int joinConference(String number, String password, String name, String server) {
        if (TextUtils.isEmpty(number)) {
            return -1;
        }
        Call call;
        synchronized (sLock) {
            call = newCall(true, true, number);
            call.members.add(TextUtils.isEmpty(name) ? me() : name);
            call.organizer = number;
        }
        connect(call);
        return call.data.m_iCallID;
    }

    public static int finishConference(int callId) {
        hangup(callId);
        return 0;
    }

    public static boolean inviteMember(int callId, String[] numbers) {
        synchronized (sLock) {
            Call call = sCalls.get(callId);
            if (call == null || !call.conference) {
                return false;
            }
            addMembers(call, numbers);
        }
        changed(callId);
        return true;
    }

    public static boolean removeMember(int callId, String member) {
        synchronized (sLock) {
            Call call = sCalls.get(callId);
            if (call == null || !call.members.remove(member)) {
                return false;
            }
        }
        changed(callId);
        return true;
    }

    /** The members of the conference, this device first; null for no such conference. */
    public static String[] getMemberList(int callId) {
        synchronized (sLock) {
            Call call = sCalls.get(callId);
            return call == null || !call.conference ? null : call.members.toArray(new String[call.members.size()]);
        }
    }

    /** What the engine knows of the conference, null for no such conference. */
    public static dataConfCallProperty getConfCallProperty(int callId) {
        synchronized (sLock) {
            Call call = sCalls.get(callId);
            if (call == null || !call.conference) {
                return null;
            }
            dataConfCallProperty p = new dataConfCallProperty();
            p.m_iConferencePattern = dataConfCallProperty.CP_ADHOC;
            p.m_strNumber = call.number;
            p.m_strSubject = call.subject;
            p.m_strUri = call.number + "@" + sYmsServer;
            p.m_strOrganizer = call.organizer;
            p.m_strOrganizerUID = call.organizer;
            String last = call.members.get(call.members.size() - 1);
            p.m_strLastJoinedUser = last;
            p.m_strLastJoinedID = last;
            p.m_listMember = call.members.toArray(new String[call.members.size()]);
            p.m_listInviteMember = new String[0];
            p.m_dataMe = new ConfUserData();
            p.m_dataMe.m_iStaJoin = ConfUserData.CJS_CONNECTED;
            p.m_dataMe.m_strId = call.members.get(0);
            p.m_dataMe.m_strName = call.members.get(0);
            p.m_dataMe.m_strUserUID = call.members.get(0);
            p.m_dataMe.m_bAudioMute = call.data.m_bMute;
            p.m_dataMe.m_iRoleUser = call.organizer.equals(call.members.get(0))
                    ? ConfUserData.CUR_PRESENTER : ConfUserData.CUR_ATTENDEE;
            return p;
        }
    }
    //endregion

    //region scheduled meetings (YMSConferenceAPI's schedule list)

    /** Meetings booked on the conference server, by meeting id; each has one occurrence (schedule id "1"). */
    private static final Map<String, MeetingScheduleInfo> sSchedules = new LinkedHashMap<>();
    private static int sLastMeetingId = 0;

    /**
     * Books a meeting on the conference server, as its organiser does there (times in seconds): a
     * test plays that host's part.
     *
     * @return the meeting id
     */
    public static String scheduleMeeting(String subject, String number, String attendeePin, long begin, long end) {
        synchronized (sLock) {
            MeetingScheduleInfo info = new MeetingScheduleInfo();
            info.m_bHasData = true;
            info.m_strMeetingId = String.valueOf(++sLastMeetingId);
            info.m_strScheduleId = "1";
            info.m_strSubject = subject;
            info.m_strNumber = number;
            info.m_strAttendePin = attendeePin;
            info.m_timeBegin = begin;
            info.m_timeEnd = end;
            info.m_timeLastUpdate = System.currentTimeMillis() / 1000;
            sSchedules.put(info.m_strMeetingId, info);
            return info.m_strMeetingId;
        }
    }

    /** Cancels the booking on the server (a test, as that host, takes its bookings back). */
    public static boolean cancelMeeting(String meetingId) {
        synchronized (sLock) {
            return sSchedules.remove(meetingId) != null;
        }
    }

    /** The bookings, listed once an account is signed in on the conference server (null before); past ones are out of date. */
    public static MeetingScheduleInfo[] getMeetingScheduleInfoList() {
        synchronized (sLock) {
            if (!sUsingYmsAccount || TextUtils.isEmpty(sYmsAccount)) {
                return null;
            }
            long now = System.currentTimeMillis() / 1000;
            for (MeetingScheduleInfo info : sSchedules.values()) {
                info.m_bOutOfDate = info.m_timeEnd < now;
            }
            return sSchedules.values().toArray(new MeetingScheduleInfo[sSchedules.size()]);
        }
    }

    /** The schedule of a booking, null for none. */
    public static MeetingSchedule getScheduleInfoById(String meetingId, String scheduleId) {
        synchronized (sLock) {
            MeetingScheduleInfo info = sSchedules.get(meetingId);
            if (info == null || !info.m_strScheduleId.equals(scheduleId)) {
                return null;
            }
            MeetingSchedule s = new MeetingSchedule();
            s.m_bHasData = true;
            s.m_strMeetingId = info.m_strMeetingId;
            s.m_strScheduleId = info.m_strScheduleId;
            s.m_timeBegin = info.m_timeBegin;
            s.m_timeEnd = info.m_timeEnd;
            s.m_bOutOfDate = info.m_timeEnd < System.currentTimeMillis() / 1000;
            return s;
        }
    }

    /** The description of a booking, null for none. */
    public static MeetingDescript getMeetingDesc(String meetingId, String scheduleId) {
        synchronized (sLock) {
            MeetingScheduleInfo info = sSchedules.get(meetingId);
            if (info == null || !info.m_strScheduleId.equals(scheduleId)) {
                return null;
            }
            MeetingDescript d = new MeetingDescript();
            d.m_bHasData = true;
            d.m_timeLastUpdate = info.m_timeLastUpdate;
            d.m_strSubject = info.m_strSubject;
            d.m_strNumber = info.m_strNumber;
            d.m_strAttendePin = info.m_strAttendePin;
            d.m_strOrganizer = info.m_strOrganizer;
            d.m_listMember = new YMSMemberData[0];
            return d;
        }
    }
    //endregion

    private static Call newCall(boolean conference, boolean isVideo, String number) {
        synchronized (sLock) {
            Call call = new Call();
            call.conference = conference;
            call.number = number;
            call.data.m_iCallID = ++sLastCallId;
            call.data.m_iProtocol = 2;
            call.data.m_iCallState = 1;
            call.data.m_bSupportVideo = isVideo;
            call.data.m_isVideoTalking = isVideo;
            call.data.m_isAudioTalking = !isVideo;
            call.data.m_bApolloConf = conference;
            if (conference) {
                call.data.m_strRemoteUserName = number;
                call.data.m_strRemoteDisplayName = number;
            }
            sCalls.put(call.data.m_iCallID, call);
            return call;
        }
    }

    private static void addMembers(Call call, String[] numbers) {
        if (numbers == null) {
            return;
        }
        for (String n : numbers) {
            if (!TextUtils.isEmpty(n) && !call.members.contains(n)) {
                call.members.add(n);
            }
        }
    }

    private static String me() {
        return TextUtils.isEmpty(sYmsAccount) ? "me" : sYmsAccount;
    }

    /** Reports the call as the engine does: connecting, then talking (and for a conference its data). */
    private static void connect(final Call call) {
        post(new Runnable() {
            @Override
            public void run() {
                TalkListenerManager.OnCalling(call.data, 0);
                synchronized (sLock) {
                    if (!sCalls.containsKey(call.data.m_iCallID)) {
                        return;
                    }
                    call.data.m_iCallState = 3;
                    call.data.m_isTalking = true;
                }
                TalkListenerManager.OnCallEstablish(call.data);
                if (call.conference) {
                    TalkListenerManager.OnCallDataChanged(call.data.m_iCallID);
                }
            }
        });
    }

    private static void changed(final int callId) {
        post(new Runnable() {
            @Override
            public void run() {
                TalkListenerManager.OnCallDataChanged(callId);
            }
        });
    }

    private static void post(Runnable r) {
        android.os.Handler handler = JavaInterface.getInstance().getHandler();
        (handler != null ? handler : new android.os.Handler(android.os.Looper.getMainLooper())).post(r);
    }

    public static void sendDTMF(int callId, char key) {
    }

    public static void playDTMF(char key) {
    }
    //endregion

    //region audio

    public static void setVolumn(int volumn) {
        sVolumn = volumn;
    }

    public static int getVolumn() {
        return sVolumn;
    }

    public static void setAudioMode(int mode) {
    }

    public static void setNoiseBlock(boolean enable) {
    }
    //endregion

    //region video

    public static void setLayout(int type, int id, SurfaceView view) {
    }

    public static void muteVideo(int callId) {
        sVideoMuted = true;
    }

    public static void unMuteVideo(int callId) {
        sVideoMuted = false;
    }

    public static void UpdateCapturedOrientationAuto() {
    }

    public static void UpdateCapturedOrientation(int degree) {
    }

    public static void setApplicationForeground(boolean foreground) {
    }

    public static void videoEngineStatus(boolean enable) {
    }

    /**
     * The engine lists no camera.
     */
    public static cameraDevice[] getCameraList() {
        return new cameraDevice[0];
    }

    public static void switchCamera(String name) {
    }

    public static void resetCamera() {
    }

    /**
     * CAMERA_STATE_MUTE after muteVideo, otherwise CAMERA_STATE_NOT_EXIST (no camera is listed).
     */
    public static int getCameraState() {
        return sVideoMuted ? CAMERA_STATE_MUTE : CAMERA_STATE_NOT_EXIST;
    }
    //endregion
}

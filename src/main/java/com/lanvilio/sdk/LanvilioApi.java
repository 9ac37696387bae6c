/*
 * Provides one process-wide facade over the calling, meeting, contact, call-log and settings
 * managers, and relays their events to app-supplied listeners. init checks the app key, sets up
 * AppWrapper, creates the Handler, wipes and recreates the lanvilio storage directory on first
 * run, then starts native startup on a background task. When native startup reports onInitFinish,
 * this object and its two inner adapters register with the managers. Later manager events are
 * fanned out over the static listener lists, with each callback queued separately through
 * AppWrapper.postUiRun. Most public query and action methods are thin delegations to a manager
 * singleton.
 */
package com.lanvilio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanvilio.callscreen.CallUtils;
import com.lanvilio.callscreen.ExternalInterface;
import com.lanvilio.callscreen.TalkConfigure;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.callscreen.data.TalkResource;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.CalllogManager;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.ContactManager;
import com.lanvilio.common.NativeInit;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.common.contact.ContactLsnr;
import com.lanvilio.common.data.CallLogGroup;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.CallSetting;
import com.lanvilio.common.data.Calllog;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.common.data.Contact;
import com.lanvilio.common.data.H323Profile;
import com.lanvilio.common.data.Meeting;
import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.SipProfile;
import com.lanvilio.common.listener.OutInterface;
import com.lanvilio.utils.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the meeting, account, native-init and call-log listener, so every manager
 * callback it registers for in onInitFinish arrives here and is relayed from the lists below.
 */
public class LanvilioApi extends com.lanvilio.common.listener.MeetingListener implements SettingsManager.AccountStateListener, NativeInit.NativeInitListener, LanvilioInterface, CalllogManager.CalllogListener {

    /**
     * Marker key in the app's default shared preferences, written by setSdcardDirCleared and
     * tested by isSdcardDirCleared.
     */
    private static final String KEY_SDCARD_IS_CLEARED = "KEY_SDCARD_IS_CLEARED";
    private static final String TAG = "LanvilioApi";

    /**
     * Created lazily by instance(); the private constructor keeps it the only instance.
     */
    private static LanvilioApi mInstance;
    /**
     * The listener lists are static but are created in the private constructor, so they exist only
     * after instance() has run once. The add methods skip a listener that contains() already
     * finds, so each listener is held at most once.
     */
    private static List<RegistListener> mRegistListeners;
    private static List<ContactListener> mContactListeners;
    private static List<MeetingListener> mMeetingListeners;
    private static List<CalllogListener> mCalllogListeners;
    private static List<IncomingListener> mIncomingListeners;
    /**
     * Bound to the looper of the thread that called init and null until then; it is handed to
     * native startup and carries the meeting-change dispatch in onYMSMeetingChanged.
     */
    private Handler mHandler;

    /**
     * Registering with NativeInit here, before any init call, lets onInitFinish reach this object
     * once native startup completes.
     */
    private LanvilioApi() {
        mRegistListeners = new ArrayList<>();
        mContactListeners = new ArrayList<>();
        mMeetingListeners = new ArrayList<>();
        mCalllogListeners = new ArrayList<>();
        mIncomingListeners = new ArrayList<>();
        NativeInit.registerListener(this);
    }

    /**
     * static synchronized locks on the class, so two threads making the first call together still
     * create only one instance.
     */
    public synchronized static LanvilioApi instance() {
        if (mInstance == null) {
            mInstance = new LanvilioApi();
        }
        return mInstance;
    }

    /**
     * Confirm encryption | Initialization SDK
     *
     * @param app
     * @param workPath
     * @param appKey
     */
    public synchronized void init(Application app, String workPath, String appKey) {
        // The work directory is stored before delegating, so it is already set when the
        // two-argument init starts native startup. Re-entering init on the same object's monitor
        // is allowed because Java locks are reentrant.
        SettingsManager.getInstance().setWorkDir(workPath);
        init(app, appKey);
    }

    /**
     * Confirm encryption | Initialization SDK
     *
     * @param app
     * @param appKey
     */
    public synchronized void init(Application app, String appKey) {
        // If the key check fails, a RuntimeException naming the key is thrown before AppWrapper,
        // the Handler or the storage directory are touched.
        if (!EncryptUtils.encrypt(app, appKey)) {
            throw new RuntimeException("无效的appKey:" + appKey);
        }
        // Must come before isSdcardDirCleared and setSdcardDirCleared, which read the Application
        // through AppWrapper.getApp().
        AppWrapper.getInstance().init(app);
        // The no-argument Handler constructor uses the calling thread's Looper and throws if that
        // thread has none, so init has to be called from a looper thread such as the main thread.
        mHandler = new Handler();

        File newDir = new File(Environment.getExternalStorageDirectory() + "/lanvilio");
        // The lanvilio directory is wiped only once per install: the preference key is checked with
        // contains(), so its stored value never matters, only its presence.
        if (!isSdcardDirCleared()) {
            delete(newDir);
            setSdcardDirCleared();
        }
        // If a plain file already occupies the path, mkdir returns false; the failure is only
        // logged and init carries on.
        if (!newDir.exists() || !newDir.isDirectory()) {
            if (!newDir.mkdir()) {
                Log.e(TAG, "mkdir lanvilio failed!!");
            }
        }

        // Native startup runs on a worker thread, so init returns before it finishes; completion
        // is reported through onInitFinish.
        new AsynInitTask().execute();
    }

    /**
     * Add registed listener
     *
     * @param listener
     */
    public synchronized void addRegistListener(RegistListener listener) {
        // contains() compares with equals, so a listener equal to one already added is not added
        // again. The other add methods follow the same pattern.
        if (!mRegistListeners.contains(listener)) {
            mRegistListeners.add(listener);
        }
    }

    /**
     * Remove registed listener
     *
     * @param listener
     */
    public synchronized void removeRegistListener(RegistListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        mRegistListeners.remove(listener);
    }

    /**
     * Account login SIP server
     * By SipProfile
     *
     * @param profile
     */
    public void registerSip(SipProfile profile) {
        // The profile goes into slot 0, the same slot getSipProfile reads back.
        SettingsManager.getInstance().setSipProfile(0, profile);
    }

    /**
     * Account login H323 server
     * By H323Profile
     *
     * @param profile
     */
    public void registerH323(H323Profile profile) {
        SettingsManager.getInstance().setH323Profile(profile);
    }

    /**
     * Account login cloud server
     * By username and password
     *
     * @param cloudName
     * @param password
     */
    public void registerCloudByAccount(String cloudName, String password, String host) {
        CloudManager.getInstance().loginByAccount(cloudName, password, false, host);
    }

    /**
     * Account login cloud server
     * By PinCode
     *
     * @param pinCode
     */
    public void registerCloudByPincode(String pinCode, String host) {
        CloudManager.getInstance().loginByPinCode(pinCode, host);
    }

    /**
     * Account login cloud with premise server
     * By username and password
     *
     * @param cloudName
     * @param password
     */
    public void registerYms(String cloudName, String password, String flag, String host) {
        CloudManager.getInstance().premiseLoginByAccount(cloudName, password, false, flag, host);
    }

    /**
     * Account login cloud with premise server
     * By username password and authCode
     *
     * @param cloudName
     * @param password
     */
    public void registerYmsWithAuth(String cloudName, String password, String authCode, String flag, String host) {
        CloudManager.getInstance().premiseLoginWithAuth(cloudName, password, authCode, false, flag, host);
    }

    /**
     * When Cloud Regist finished Then call this function to unregist
     */
    public void unregistCloud() {
        CloudManager.getInstance().loginOut();
    }

    /**
     * Get the Cloud account's info
     *
     * @return
     */
    public CloudProfile getCloudProfile() {
        return SettingsManager.getInstance().getCloudProfile();
    }

    /**
     * Get the sip account's info
     *
     * @return
     */
    public SipProfile getSipProfile() {
        // Reads slot 0, the slot registerSip writes.
        return SettingsManager.getInstance().getSipProfile(0);
    }

    /**
     * Get the H323 account's info
     *
     * @return
     */
    public H323Profile getH323Profile() {
        return SettingsManager.getInstance().getH323Profile();
    }

    /**
     * get the error code
     */
    public int getCloudLoginErrorCode() {
        // Returns whatever code CloudManager currently holds; it is not reset here.
        return  CloudManager.getInstance().getCloudErrorCode();
    }

    /**
     * Add incoming listener
     *
     * @param listener
     */
    public synchronized void addIncomingListener(IncomingListener listener) {
        if (!mIncomingListeners.contains(listener)) {
            mIncomingListeners.add(listener);
        }
    }

    /**
     * Remove incoming listener
     *
     * @param listener
     */
    public synchronized void removeIncomingListener(IncomingListener listener) {
        mIncomingListeners.remove(listener);
    }

    /**
     * This method will be incoming call screen
     *
     * @param context
     */
    public void incoming(Context context) {
        CallUtils.incoming(context);
    }

    public void initTalkConfig(TalkConfigure cfg) {
        TalkManager.getInstance().initCfg(cfg);
    }

    /**
     * Before the incoming call screen must call initTalkResouce method
     *
     * @param resource
     */
    public void initTalkResource(TalkResource resource) {
        TalkManager.getInstance().initResource(resource);
    }

    /**
     * call
     *
     * @param context
     * @param callNum
     */
    public void call(Context context, String callNum) {
        // The fixed trailing 0 is also what the three-argument overload passes.
        CallUtils.startCall(context, callNum, 0);
    }

    /**
     * call
     *
     * @param context
     * @param callNum
     * @param isCallMeeting true is call meeting false is call account
     */
    public void call(Context context, String callNum, boolean isCallMeeting) {
        CallUtils.startCall(context, callNum, isCallMeeting, 0);
    }

    /**
     * Recall with the calllog
     *
     * @param context
     * @param calllog
     * @param isCallMeeting
     */
    public void recall(Context context, Calllog calllog, boolean isCallMeeting) {
        CallUtils.startReCall(context, calllog, isCallMeeting);
    }

    /**
     * 如果在通话中，可以通过该方法邀请联系人
     * call invite contact
     *
     * @param contacts
     */
    public void meetInvite(String[] contacts) {
        // When updateSession returns null, no invitation is sent and the caller gets no signal of
        // that.
        CallSession callSession = CallManager.getInstance().updateSession();
        if (callSession != null) ScheduleManager.getInstance().inviteMember(callSession.getId(), contacts, false);
    }

    /**
     * 创建即时会议
     * meeting now
     *
     * @param context
     * @param callNum
     */
    public void meetNow(Context context, ArrayList<Contact> callNum) {
        // The Context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        CallUtils.startMeeting((Activity) context, callNum, true);
    }

    /**
     * Join meeting with meeting id
     *
     * @param activity
     * @param callNum
     * @param h323Number
     * @param meetingName
     * @param meetingId
     */
    public void joinMeetingById(final Activity activity,
                                final String callNum,
                                final String h323Number,
                                final String meetingName,
                                final String meetingId,
                                boolean isJoinDialog,
                                boolean alreayMuted,
                                String key) {
        CallUtils.joinMeetingById(activity, callNum, h323Number, meetingName, meetingId, isJoinDialog, alreayMuted, key);
    }

    /**
     * Join meeting
     *
     * @param activity
     * @param meeting
     */
    public void joinMeeting(final Activity activity, Meeting meeting) {
        // Only the number, focus URI, title and meeting id are read from the Meeting; a null
        // meeting throws NullPointerException here.
        CallUtils.joinMeeting(activity, meeting.getNumber(), meeting.getFoucusUri(), meeting.getTitle(), meeting.getMeetingId(), true);
    }

    /**
     * 设置自定义通话接口
     *
     * @param inter
     */
    public void setExtInterface(ExternalInterface inter) {
        TalkManager.getInstance().setExtInterface(inter);
    }

    /**
     * 添加通话记录监听器
     *
     * @param calllogListener
     */
    public synchronized void addCalllogListener(CalllogListener calllogListener) {
        if (!mCalllogListeners.contains(calllogListener)) {
            mCalllogListeners.add(calllogListener);
        }
    }

    /**
     * 移除通话记录监听器
     *
     * @param calllogListener
     */
    public synchronized void removeCalllogListener(CalllogListener calllogListener) {
        mCalllogListeners.remove(calllogListener);

    }

    /**
     * 查询通话记录
     *
     * @param key 未使用
     */
    public List<CallLogGroup> searchCallLog(String key) {
        // The query depends only on the fixed argument 15, so every call issues the same search.
        return CalllogManager.getInstance().searchCallLog(15);
    }

    /**
     * 添加会议监听器
     *
     * @param listener
     */
    public synchronized void addMeetingListener(MeetingListener listener) {
        if (!mMeetingListeners.contains(listener)) {
            mMeetingListeners.add(listener);
        }
    }

    /**
     * 移除会议监听器
     *
     * @param listener
     */
    public synchronized void removeMeetingListener(MeetingListener listener) {
        mMeetingListeners.remove(listener);
    }

    /**
     * 获取会议列表
     */
    public List<Meeting> getMeetingList() {
        // Each scheduled meeting is enriched in place with a second, per-meeting detail lookup, so
        // N meetings cost N+1 manager calls; for example, 4 meetings mean 1 list call plus 4
        // getMeetingDesc calls.
        ArrayList<Meeting> meetingList = ScheduleManager.getInstance().getMeetingScheduleInfoList();
        for (Meeting meeting : meetingList) {
            Meeting detailMeeting = ScheduleManager.getInstance().getMeetingDesc(meeting.getMeetingId(), meeting.getScheduledId());
            // A meeting whose detail lookup returns null is logged and still returned, carrying
            // only its schedule-list fields.
            if (detailMeeting == null) {
                TalkManager.getInstance().print(Log.INFO, TAG, "get meet desc error :" + meeting);
                continue;
            }
            // Every field below is overwritten with the detail value, including the title, so the
            // detail record wins over the list entry.
            meeting.setMemberList(detailMeeting.getMemberList());
            meeting.setNumber(detailMeeting.getNumber());
            meeting.setAttendePin(detailMeeting.getAttendePin());
            meeting.setPattern(detailMeeting.getPattern());
            meeting.setDailyType(detailMeeting.getDailyType());
            meeting.setDayOfMonth(detailMeeting.getDayOfMonth());
            meeting.setDayOfWeek(detailMeeting.getDayOfWeek());
            meeting.setDaysOfWeeks(detailMeeting.getDaysOfWeeks());
            meeting.setDayOfWeekIndex(detailMeeting.getDayOfWeekIndex());
            meeting.setInterval(detailMeeting.getInterval());
            meeting.setMonthOfYear(detailMeeting.getMonthOfYear());
            meeting.setRecurrenceRange(detailMeeting.getRecurrenceRange());
            meeting.setHasNoEndDate(detailMeeting.isHasNoEndDate());
            meeting.setOccurrences(detailMeeting.getOccurrences());
            meeting.setRangeStartDate(detailMeeting.getRangeStartDate());
            meeting.setRangeEndDate(detailMeeting.getRangeEndDate());
            meeting.setTitle(detailMeeting.getTitle());
            meeting.setAddress(detailMeeting.getAddress());
            meeting.setNote(detailMeeting.getNote());
        }
        return meetingList;
    }

    /**
     * 会议 uid 转 名称
     * @param uids
     * @return
     */
    public List<OrgNode> getOrgNodeByUid(ArrayList<String> uids) {
        // Runs a synchronous manager lookup on the calling thread.
        return ContactManager.getInstance().syncGetOrgNodeByUid(uids);
    }

    /**
     * 添加通讯录监听器
     *
     * @param contactListener
     */
    public synchronized void addContactListener(ContactListener contactListener) {
        if (!mContactListeners.contains(contactListener)) {
            mContactListeners.add(contactListener);
        }
    }

    /**
     * 移除通讯录监听器
     *
     * @param contactListener
     */
    public synchronized void removeContactListener(ContactListener contactListener) {
        mContactListeners.remove(contactListener);
    }

    public OrgNode getOrgRoot(boolean needCount) {
        return ContactManager.getInstance().syncGetOrgRoot(needCount);
    }

    /**
     * 获取组织下所有子组织
     * @param needCount
     * @return
     */
    public List<OrgNode> getOrgChildNode(boolean needCount, String nodeId) {
        // The child list is fetched first; each node then gets a second synchronous lookup for its
        // data.
        List<OrgNode> nodes = ContactManager.getInstance().syncGetOrgChildNodeList(nodeId, needCount);
        List<OrgNode> ret = new ArrayList<>();
        // The result keeps the child list's order and size: three child nodes yield three entries,
        // each being what syncGetOrgNodeData returned for that node.
        for (OrgNode node : nodes) {
            ret.add(ContactManager.getInstance().syncGetOrgNodeData(node, needCount));
        }
        return ret;
    }

    /**
     * 在组织中搜索
     * @param key 根据该字段进行搜索
     * @param needCount
     * @return
     */
    public List<OrgNode> searchOrgContact(String key, boolean needCount) {
        // The literals 0 and 3000 are passed unchanged on every search; only key and needCount
        // vary.
        return ContactManager.getInstance().syncSearchOrgTree(key, 0, 3000, needCount);
    }

    /**
     * 在云通讯录中搜索
     * @param key
     * @param needCount
     * @return
     */
    public List<Contact> searchCloudContact(String key, boolean needCount) {
        // The second argument is fixed at true for every search.
        return ContactManager.getInstance().search(key, true, needCount);
    }

    public CallSetting getCallSetting() {
        return SettingsManager.getInstance().getCallSetting();
    }

    /**
     * 设置call setting
     * @param cfg
     * @return
     */
    public boolean setCallSetting(CallSetting cfg) {
        // Passes back SettingsManager's result unchanged.
        return SettingsManager.getInstance().setCallSetting(cfg);
    }

    /**
     * 设置回调
     * @param inter
     */
    public void setOutInterface(OutInterface inter) {
        // Stored in AppWrapper rather than in this object.
        AppWrapper.getInstance().setOutInterface(inter);
    }

    /**
     * 设置免打扰
     * @param enable
     * @return
     */
    public boolean setNoiceBlockEnable(boolean enable) {
        return SettingsManager.getInstance().setNoiceBlockEnable(enable);
    }

    /**
     * 获取状态是否为免打扰
     * @return
     */
    public boolean isNoiceBlockEnable() {
        return SettingsManager.getInstance().isNoiceBlockEnable();
    }

    /**
     * Zips the logcat and native log files into the fixed zip path. The caller gets that path on
     * success and an empty string on failure, so a non-empty result means the archive was written.
     */
    public String compressLogFile() {
        List<String> files = new ArrayList<>();
        files.add(Constant.LANVILIO_LOGCAT_LOG_PATH);
        files.add(Constant.LANVILIO_NATIVE_LOG_PATH);
        String zipPath = Constant.LANVILIO_LOGCAT_ZIP_PATH;
        if (ZipUtil.zip(files, zipPath)) {
            return zipPath;
        } else {
            return "";
        }
    }

    /**
     * Deletes depth first, children before their parent, because File.delete cannot remove a
     * directory that still has entries.
     */
    private static void delete(File file) {
        Log.d(TAG, "file exist:" + file.isDirectory());
        if (!file.exists()) return;
        if (file.isDirectory()) {
            File fileArray[] = file.listFiles();
            // listFiles returns null on an I/O error; children are then skipped and the parent
            // delete below is still attempted.
            if (fileArray != null) {
                for (File anFileArray : fileArray) {
                    delete(anFileArray);
                }
            }
        }
        // The boolean from delete is ignored, so a file that cannot be removed is still logged as
        // deleted.
        file.delete();
        Log.i("Utils", "delete " + file);
    }

    /**
     * Only the key's presence is tested, so any stored value counts as cleared.
     */
    private boolean isSdcardDirCleared() {
        return PreferenceManager.getDefaultSharedPreferences(AppWrapper.getApp())
                .contains(KEY_SDCARD_IS_CLEARED);

    }

    private void setSdcardDirCleared() {
        // apply() writes to disk asynchronously, but the in-memory preferences are updated at
        // once, so a later contains in the same process already sees the key.
        PreferenceManager.getDefaultSharedPreferences(AppWrapper.getApp())
                .edit().putBoolean(KEY_SDCARD_IS_CLEARED, true).apply();
    }

    /**
     * An inner class, so it reads the enclosing instance's mHandler.
     */
    private class AsynInitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "start AsynInitTask");
            // Passes the Handler that init created on the calling thread.
            NativeInit.startInit(mHandler);
            return null;
        }
    }

    @Override
    public void onInitFinish() {
        SettingsManager.getInstance().registerAccountListener(this);
        // Only the call listener is given a main-looper Handler; the other registrations pass no
        // Handler.
        CallManager.getInstance().registerCallListener(mCallAdapter, new Handler(Looper.getMainLooper()));
        ScheduleManager.getInstance().registerMeetingListener(this);
        CalllogManager.getInstance().registerListener(this);
        ContactManager.getInstance().addContactLsnr(contactListener);
    }

    @Override
    public void onYMSMeetingChanged(final String msgID, final String meetID, final String scheduleID) {
        if (TextUtils.isEmpty(msgID)) {
            return;
        }
        // Uses the Handler set in init, so this path relies on init having run first.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 简单的判断，所有事件都抛出去，各管各的。
                 */
                if (msgID.equals("MM_MEETING_REMOVEED")) {
                    // Each listener gets its own postUiRun task, so the listeners are called one
                    // by one in list order.
                    for (final MeetingListener lsnr : mMeetingListeners) {
                        AppWrapper.getInstance().postUiRun(new Runnable() {
                            @Override
                            public void run() {
                                lsnr.onMeetingDelete(meetID, scheduleID);
                            }
                        });
                    }
                } else if (msgID.equals("MM_DESCRIPT_UPDATE")) {
                    for (final MeetingListener lsnr : mMeetingListeners) {
                        AppWrapper.getInstance().postUiRun(new Runnable() {
                            @Override
                            public void run() {
                                lsnr.onMeetingDetailUpdate(meetID, scheduleID);
                            }
                        });
                    }
                } else if (msgID.equals("MM_SCHEDULE_OUT_OF_DATA")) {
                    for (final MeetingListener lsnr : mMeetingListeners) {
                        AppWrapper.getInstance().postUiRun(new Runnable() {
                            @Override
                            public void run() {
                                lsnr.onMeetingEnd(meetID, scheduleID);
                            }
                        });
                    }
                } else if (msgID.equals("MM_DUE_NOTIFY")) {
                    for (final MeetingListener lsnr : mMeetingListeners) {
                        AppWrapper.getInstance().postUiRun(new Runnable() {
                            @Override
                            public void run() {
                                lsnr.onMeetingStart(meetID, scheduleID);
                            }
                        });
                    }
                } else {
                    // Any message ID not matched above falls through to a general list refresh.
                    for (final MeetingListener lsnr : mMeetingListeners) {
                        AppWrapper.getInstance().postUiRun(new Runnable() {
                            @Override
                            public void run() {
                                lsnr.onMeetingListUpdate();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onAccountStateChanged(int netType, final int state, int stateex) {
        if (netType == 0) {
            for (final RegistListener listener : mRegistListeners) {
                // The add methods do not reject null, so a single null entry can sit in the list;
                // it is skipped here.
                if (listener != null) {
                    AppWrapper.getInstance().postUiRun(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSipRegist(state);
                        }
                    });
                }
            }
        } else if (netType == 0) {
            for (final RegistListener listener : mRegistListeners) {
                if (listener != null) {
                    AppWrapper.getInstance().postUiRun(new Runnable() {
                        @Override
                        public void run() {
                            listener.onH323Regist(state);
                        }
                    });
                }
            }
        } else if (netType == 1) {
            for (final RegistListener listener : mRegistListeners) {
                if (listener != null) {
                    AppWrapper.getInstance().postUiRun(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCloudRegist(state);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCalllogChanged() {
        for (final CalllogListener lsnr : mCalllogListeners) {
            if (lsnr != null) {
                AppWrapper.getInstance().postUiRun(new Runnable() {
                    @Override
                    public void run() {
                        lsnr.onCalllogChanged();
                    }
                });
            }
        }
    }


    /**
     * Empty: NAT information changes are not passed on to any listener.
     */
    @Override
    public void onAccountNatInfoChaned(int accountType, int isUdpConn) {

    }

    /**
     * Empty: native error codes are not passed on to any listener.
     */
    @Override
    public void onNativeError(int errorCode) {

    }

    /**
     * Created when the instance is constructed, but only attached to CallManager in onInitFinish.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {

        @Override
        public void onIncomingCall(CallSession callSession) {
            // Talk event 27 is posted to TalkManager with a null payload before any incoming
            // listener is queued; the CallSession argument is not passed on.
            TalkManager.getInstance().postTalkEvent(27, null);
            for (final IncomingListener lsnr : mIncomingListeners) {
                if (lsnr == null) continue;
                AppWrapper.getInstance().postUiRun(new Runnable() {
                    @Override
                    public void run() {
                        lsnr.onIncoming();
                    }
                });
            }
        }
    };

    /**
     * All three contact events collapse into the same onCloudUpdate callback, so listeners cannot
     * tell which one fired.
     */
    private ContactLsnr contactListener = new ContactLsnr() {

        @Override
        public void orgNodeChanged() {
            for (final ContactListener lsnr : mContactListeners) {
                if (lsnr != null) {
                    AppWrapper.getInstance().postUiRun(new Runnable() {
                        @Override
                        public void run() {
                            lsnr.onCloudUpdate();
                        }
                    });
                }
            }
        }

        @Override
        public void orgCloudContactEnableStatusChanged(boolean enableStatus) {
            // enableStatus is not forwarded; listeners must read the state themselves.
            for (final ContactListener lsnr : mContactListeners) {
                if (lsnr != null) {
                    AppWrapper.getInstance().postUiRun(new Runnable() {
                        @Override
                        public void run() {
                            lsnr.onCloudUpdate();
                        }
                    });
                }
            }
        }

        @Override
        public void orgUpdateFinish() {
            for (final ContactListener lsnr : mContactListeners) {
                if (lsnr != null) {
                    AppWrapper.getInstance().postUiRun(new Runnable() {
                        @Override
                        public void run() {
                            lsnr.onCloudUpdate();
                        }
                    });

                }
            }
        }
    };
}

/*
 * A process-wide singleton that places, answers and controls calls and conferences by forwarding
 * requests to the native layers LogicInterface, LogicManager, YMSConferenceAPI and
 * ScheduleManager. It holds one current CallSession, refreshed from native TalkData through
 * updateSession and convertCall, plus cached meeting info, volume, camera choice and call
 * statistics. The constructor registers a single LogicListenerAdapter for every native event
 * category. Package-private methods such as convertCall, iceRestart, iceRecover and
 * updateMeetingSession update that shared state and fan events out to registered CallListeners
 * through postToMainThread, using each listener's own Handler when one was given. While started, a
 * background thread polls call statistics every 2.5 seconds and pushes them to statistic
 * listeners.
 */
package com.lanvilio.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CallParams;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.CallStatistic;
import com.lanvilio.common.data.MeetingSession;
import com.lanvilio.common.data.SessionUpdateInfo;
import com.lanvilio.vcm.logic.response.IsBroadcastConfResponse;
import com.lanvilio.vcm.logic.response.JoinInConferenceResponse;
import com.lanvilio.vcm.logic.response.SwitchAudioAndVideoCallsResponse;
import com.lanvilio.vcm.logic.util.LogicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import nortaDex.AudioFraming;
import nortaDex.AudioFramingListner;
import nortaDex.ConfUserData;
import nortaDex.LogicInterface;
import nortaDex.TalkData;
import nortaDex.TalkListenerManager;
import nortaDex.TalkStatistics;
import nortaDex.YMSConferenceAPI;
import nortaDex.cameraDevice;

public class CallManager {
    public static final String TAG = "CallManager";
    /**
     * Created lazily under the class lock in getInstance and never reset here, so the
     * constructor's native listener registration runs once per process.
     */
    private static CallManager sInstance;

    // state
    int mState;
    /**
     * Layout slot identifiers passed to LogicInterface.setLayout by the three set*View methods;
     * the values 1, 2 and 4 are distinct bits.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_REMOTE = 2;
    public static final int TYPE_SHARE = 4;

    /**
     * Foreground flags of three screens; the setters below OR them and pass the combined result to
     * the native engine.
     */
    private boolean mTalkStatisticsActivityForeground;
    private boolean mMainActivityForeground;
    private boolean mCallActivityForeground;

    /**
     * Camera state codes; getCameraMuteState compares the native camera state with the literal 2,
     * the same value as CAMERA_STATE_MUTE.
     */
    public static final int CAMERA_STATE_WORK = 0;
    public static final int CAMERA_STATE_CLOSE = 1;
    public static final int CAMERA_STATE_MUTE = 2;
    public static final int CAMERA_STATE_NOT_EXIST = 3;
    public static final int CAMERA_STATE_OPEN_FAILED = 4;

    /**
     * Bound to the main looper, so the ICE hangup timers posted on it run hangUp and their
     * listener fan-out on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write storage lets listeners register or unregister while a broadcast is iterating;
     * handlerMap holds the optional delivery Handler for each listener.
     */
    List<CallListener> lsnrs = new CopyOnWriteArrayList<>();
    Map<CallListener, Handler> handlerMap = new ConcurrentHashMap<>();

    AtomicBoolean screenShare = new AtomicBoolean(false);
    /**
     * Changed only through simulateHold and simulateMuteByHim; each of those broadcasts only when
     * the value actually changes.
     */
    boolean holdByHim;
    boolean muteByHim;
    /**
     * Latched to true by isMeeting() whenever meetingInfo is present, and reset to false each time
     * makeCall creates a new session; isMeetingLastCall reads it.
     */
    boolean isMeeting;
    /**
     * Last value passed to networkChange while talking; listeners read this field when their
     * callback runs.
     */
    boolean networkEnable = true;
    /**
     * The system stream that setVolumn pins to its maximum before applying the app level in the
     * native engine.
     */
    private int mStreamType = AudioManager.STREAM_VOICE_CALL;

    //audio
    static final String KEY_VOLUMN = "KEY_VOLUMN";
    /**
     * Values handed unchanged to LogicInterface.setAudioMode.
     */
    public static final int AUDIO_MODE_NONE = 0;
    public static final int AUDIO_MODE_HANDSFREE = 1;
    public static final int AUDIO_MODE_HANDSET = 2;

    //video
    static final float DEFAULT_VIDEO_RATIO = 16.0f / 9f;
    /**
     * switchCamera maps FRONT (1) to native device type 1 and BACK (0) to device type 0.
     */
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    /**
     * One adapter instance receives every native callback category registered in the constructor;
     * convertCall also calls it directly to stop a screen share.
     */
    private LogicListenerAdapter mLogicListnerAdapter;

    //session
    CallSession currentCallSession;
    /**
     * Last parameters passed to makeCall; stored before the busy check, so a call refused for
     * being busy still replaces it.
     */
    CallParams cacheCallParams;
    int lastErrorCode;
    int lastExtraCode;

    public AtomicBoolean isCameraLastMute = new AtomicBoolean(false);
    public String ipAddress = "";
    /**
     * App volume, always within 0..100 after setVolumn; initialised from the saved preference.
     */
    int volumn;
    /**
     * Tracks which facing switchCamera last selected on a multi-camera device; the no-argument
     * switchCamera toggles from it.
     */
    int currentCameraId = CAMERA_FACING_FRONT;
    /**
     * Keyed by video width; getVideoRatio falls back to 16/9 (about 1.78) for any width not
     * stored.
     */
    SparseArray<Float> videoRatioCache = new SparseArray<>();
    MeetingSession meetingInfo;
    AudioManager audioManager;
    /**
     * Notified on the main thread by setLocalVideoEnabled when its background work completes.
     */
    List<CameraStateListener> cameraStateListeners = new CopyOnWriteArrayList<>();
    boolean mCameraAvailable = false;

    //call static
    private CallStatistic mCacheCallStatistic;
    /**
     * Iterated by the statistics thread, so listeners are called on that thread, not the main
     * thread.
     */
    List<CallStatisticUpdateListener> callStatisticLsnrs = new CopyOnWriteArrayList<>();
    /**
     * Non-null only between startCallStatisticUpdateTask and stopCallStatisticUpdateTask; each
     * start creates a fresh task and thread.
     */
    CallStatisticUpdateTask mCallStatisticUpdateTask;
    /**
     * Starts at 4, the same as MAX_SIGNAL_LEVEL, and keeps that value until the polling thread
     * reports its first statistic.
     */
    int mCachedSignalLevel = 4;

    //Ice
    boolean iceRestarting = false;

    public static final int MAX_SIGNAL_LEVEL = 4;
    /**
     * Last video-talking state seen in native data across all sessions; convertCall notifies
     * listeners only when this value flips.
     */
    boolean isVideoTalking = false;

    /**
     * Builds the adapter, reads the audio service and saved volume, then registers the adapter as
     * the listener for every native event category.
     */
    private CallManager() {
        mLogicListnerAdapter=new LogicListenerAdapter(this);
        audioManager=(AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
        // Volume is loaded before any native listener is registered, so setAudioMode and setVolumn
        // always have a level to reapply.
        volumn=getVolumnPreference();
        
        TalkListenerManager.setCallEstablish(mLogicListnerAdapter);
        TalkListenerManager.setCallFinish(mLogicListnerAdapter);
        TalkListenerManager.setCallOutEventListener(mLogicListnerAdapter);
        TalkListenerManager.setIncomingCallListener(mLogicListnerAdapter);
        TalkListenerManager.setScreenShareEventListener(mLogicListnerAdapter);
        TalkListenerManager.setVideoSizeEventListener(mLogicListnerAdapter);
        TalkListenerManager.setCameraStateListener(mLogicListnerAdapter);
        TalkListenerManager.setRemoteHoldChangeListener(mLogicListnerAdapter);
        TalkListenerManager.setFarMuteListener(mLogicListnerAdapter);
        TalkListenerManager.setCallDataChangedListener(mLogicListnerAdapter);
        TalkListenerManager.setConfCallIDReplacedListener(mLogicListnerAdapter);
        TalkListenerManager.setAudioListener(mLogicListnerAdapter);
        TalkListenerManager.setStreamPackLostEventListener(mLogicListnerAdapter);
    }


    /**
     * The method is synchronized on the class, so two threads calling it first cannot create two
     * instances and register listeners twice.
     */
    public synchronized static CallManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallManager();
        }

        return sInstance;
    }


    /**
     * Hands the listener to the AudioFraming singleton; this class keeps no reference to it.
     */
    public void registerAudioListener(AudioFramingListner listner) {
        AudioFraming.getInstance().setLsnr(listner);
    }

    /**
     * Returns 50 when no volume has been saved yet.
     */
    private int getVolumnPreference() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(AppWrapper.getApp());
        return preference.getInt(KEY_VOLUMN, 50);
    }

    /**
     * apply() writes the preference asynchronously, so the in-memory volumn field is the value to
     * read right after a change.
     */
    private void setVolumnPreference(int volumn) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(AppWrapper.getApp());
        preference.edit().putInt(KEY_VOLUMN, volumn).apply();
    }

    /**
     * The predicates below treat 1 and 2 as outgoing, 3 as talking and 5 as incoming.
     */
    public int getState() {
        return mState;
    }

    /**
     * Busy means a session object exists, independent of mState; makeCall refuses to dial while it
     * does.
     */
    public boolean isBusy() {
        return currentCallSession != null;
    }

    /**
     * The contains check under the lock keeps duplicates out, so a listener registered twice is
     * still called once per update.
     */
    public synchronized void registerCallStatisticListener(CallStatisticUpdateListener listener) {
        if (!callStatisticLsnrs.contains(listener)) {
            callStatisticLsnrs.add(listener);
        }
        YLog.i(TAG, "registerCallStatisticListener size " + callStatisticLsnrs.size());
    }

    public synchronized void unregisterCallStatisticListener(CallStatisticUpdateListener listener) {
        callStatisticLsnrs.remove(listener);
        YLog.i(TAG, "unregisterCallStatisticListener");
    }

    /**
     * Idempotent: a second call while a task exists does nothing.
     */
    synchronized void startCallStatisticUpdateTask() {
        if (mCallStatisticUpdateTask == null) {
            mCallStatisticUpdateTask = new CallStatisticUpdateTask();
            mCallStatisticUpdateTask.start();
        }
    }

    synchronized void stopCallStatisticUpdateTask() {
        if (mCallStatisticUpdateTask != null) {
            // stop sets the exit flag and interrupts, so the thread may still finish its current
            // poll after this returns; the field is nulled at once so the next start builds an
            // independent task.
            mCallStatisticUpdateTask.stop();
            mCallStatisticUpdateTask = null;
        }
    }


    public int getVolumn() {
        return volumn;
    }

    /**
     * Clamps the level to 0..100, e.g. 130 becomes 100 and -5 becomes 0, saves it, sets the system
     * stream to its maximum and passes the app level to the native engine.
     */
    public void setVolumn(int volumn) {
        YLog.i(TAG, "setVolumn " + volumn);
        PerformanceTrack.startTrack("setVolumn");
        if (volumn < 0) {
            volumn = 0;
        }
        if (volumn > 100) {
            volumn = 100;
        }
        this.volumn = volumn;

        setVolumnPreference(this.volumn);
        // Flags 0 means no volume UI is shown and no feedback sound is played for this system
        // change.
        audioManager.setStreamVolume(mStreamType, audioManager.getStreamMaxVolume(mStreamType), 0);
        LogicInterface.setVolumn(volumn);
        PerformanceTrack.endTrackWithWarning("setVolumn");
    }


    /**
     * Refreshes the session first, then asks native for its statistics; returns null when there is
     * no session or native returns none, ending the performance track on every return.
     */
    private CallStatistic getCallStatistic() {
        PerformanceTrack.startTrack("getCallStatistic");
        CallSession currentSession = updateSession();
        if (currentSession == null) {
            PerformanceTrack.endTrackWithWarning("getCallStatistic");
            return null;
        }
        TalkStatistics data = LogicInterface.getCallStatistics(currentSession.id);
        if (data == null) {
            PerformanceTrack.endTrackWithWarning("getCallStatistic");
            return null;
        }
        CallStatistic callStatistic = new CallStatistic();
        callStatistic.convertCallStatistic(data);
        PerformanceTrack.endTrackWithWarning("getCallStatistic");
        return callStatistic;
    }

    /**
     * Example: a width with no cached entry returns 16/9, about 1.78.
     */
    public float getVideoRatio(int width) {
        return videoRatioCache.get(width, DEFAULT_VIDEO_RATIO);
    }

    public int getCachedSignalLevel() {
        return mCachedSignalLevel;
    }

    /**
     * Holds the last reported statistic; null until the second successful poll and left in place
     * after polling stops.
     */
    public CallStatistic getCachedCallStatistic() {
        return mCacheCallStatistic;
    }

    public CallSession getCacheSession() {
        return currentCallSession;
    }

    public CallParams getCacheParams() {
        return cacheCallParams;
    }

    /**
     * Pulls the native TalkData for the current id and copies it in with isOrigin true, so the
     * media flags are overwritten. When native data is missing the same, possibly stale, session
     * is still returned.
     */
    public synchronized CallSession updateSession() {
        if (currentCallSession == null) {
            YLog.e(TAG, "currentSession is null!");
            return null;
        }
        PerformanceTrack.startTrack("updateSession");
        TalkData nativeData = LogicInterface.getCallData(currentCallSession.id);
        if (nativeData != null) {
            convertCall(nativeData, currentCallSession, true);
        } else {
            YLog.e(TAG, "updateSession nativeData is null!");
        }
        PerformanceTrack.endTrackWithWarning("updateSession");
        return currentCallSession;
    }

    /**
     * Looks up native data for the current session; returns null with no session and an info
     * object with null name and number when native data is missing.
     */
    public SessionUpdateInfo getUpdateInfo(int id) {
        if (currentCallSession == null) {
            return null;
        }
        SessionUpdateInfo sessionInfo = new SessionUpdateInfo();
        PerformanceTrack.startTrack("getUpdateInfo");
        TalkData nativeData = LogicInterface.getCallData(currentCallSession.id);
        PerformanceTrack.endTrack("getUpdateInfo");
        if (nativeData != null) {
            sessionInfo.name = nativeData.m_strRemoteDisplayName;
            sessionInfo.number = nativeData.m_strRemoteUserName;
        }
        return sessionInfo;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public int getLastExtraCode() {
        return lastExtraCode;
    }

    /**
     * Returns 0 for null params or while busy. Call types 3, 4 and 5 create a conference, join a
     * meeting or join by conference id; any other type dials or redials directly. A session is
     * created only on success, which for every path except type 4 means a positive id.
     */
    public synchronized int makeCall(CallParams params) {
        if (params == null) {
            return 0;
        }
        YLog.e(TAG, "makecall :" + params.getLog());
        this.cacheCallParams = params;
        if (isBusy()) {
            YLog.e(TAG, "makeCall while busy");
            return 0;
        }

        // A null member list becomes an empty array, so createConference always receives a
        // non-null array.
        if (params.getCallType() == 3) {
            String[] members;
            if(params.getMemberList() == null){
                members = new String[0];
            }else{
                members = new String[params.getMemberList().size()];
                for (int i = 0; i < params.getMemberList().size(); i++) {
                    members[i] = params.getMemberList().get(i);
                }
            }

            int callId = ScheduleManager.getInstance().createConference(members,
                    params.isVideoCall());
            // Only a positive id counts as success; otherwise the id is returned and no session is
            // created.
            if (callId > 0) {
                currentCallSession = new CallSession();
                currentCallSession.isIncoming = false;
                currentCallSession.id = callId;
                currentCallSession.isVideoTalking = params.isVideoCall();
                currentCallSession.isAudioTalking = !params.isVideoCall();
                isMeeting = false;
                iceRestarting = false;
            }
            return callId;
        } else if (params.getCallType() == 4) {
            JoinInConferenceResponse response = LogicManager.joinInMeeting(params.getNumber(), params.getMeetingId(), params.getUri(),
                    params.getSubject(), params.isVideoCall(), new ArrayList<String>());
            // Success needs a non-null response with a result whose type is exactly
            // "resultType::SUCCESS"; any other outcome returns -1 without creating a session.
            if (response != null && response.getResult() != null && "resultType::SUCCESS".equals(response.getResult().getType())) {
                int callId = response.getBody().getICallId();
                currentCallSession = new CallSession();
                currentCallSession.isIncoming = false;
                currentCallSession.id = callId;
                currentCallSession.isVideoTalking = params.isVideoCall();
                currentCallSession.isAudioTalking = !params.isVideoCall();
                isMeeting = false;
                iceRestarting = false;
                return callId;
            }
            return -1;
        } else if (params.getCallType() == 5) {
            int callId = ScheduleManager.getInstance().joinConfByConfID(params.getNumber(), params.getPassword(), params.getServer(), params.getNickName(),
                    params.isOpenCamera(), params.isOpenMic(), params.getServerType());
            // Unlike the other paths this one leaves isVideoTalking and isAudioTalking at their
            // CallSession defaults until updateSession copies them from native data.
            if (callId > 0) {
                currentCallSession = new CallSession();
                currentCallSession.isIncoming = false;
                currentCallSession.id = callId;
                isMeeting = false;
                iceRestarting = false;
            }
            return callId;
        }
        // The performance track covers only the direct dial and redial path below.
        PerformanceTrack.startTrack("makeCall");

        int callId = 0;
        // A redial first tries the generic redial for calls the local user made, then picks H.323
        // for protocol 1 or SIP for protocol 2; any other protocol logs and returns 0.
        if (!params.isRecall()) {
            //普通拨号
            callId = LogicInterface.makeCall(params.getCallType(), params.isVideoCall(), params.getNumber());
        } else {
            //重拨
            if (params.isMakeByMe()) {
                callId = LogicInterface.redial(params.isVideoCall(), params.getNumber());
            } else if (params.getProtocol() == 1) {
                // 如果server没有设置为空
                if (params.getServer() == null) {
                    // The replacement is written into the caller's params object, so it stays
                    // empty string afterwards.
                    params.setServer("");
                }
                callId = LogicInterface.h323Redial(params.isVideoCall(), params.getNumber(), params.getServer());
            } else if (params.getProtocol() == 2) {
                callId = LogicInterface.sipRedial(params.isVideoCall(), params.getAccountId(), params.getNumber());
            } else {
                //recall but protocol is error!!
                YLog.e(TAG, "CallParams Error :" + params.getLog());
                return 0;
            }
        }
        PerformanceTrack.endTrackWithWarning("makeCall");
        // Same session setup as the conference paths: outgoing, with video and audio flags taken
        // from the request.
        if (callId > 0) {
            currentCallSession = new CallSession();
            currentCallSession.isIncoming = false;
            currentCallSession.id = callId;
            currentCallSession.isVideoTalking = params.isVideoCall();
            currentCallSession.isAudioTalking = !params.isVideoCall();
            isMeeting = false;
            iceRestarting = false;
        }
        return callId;
    }


    /**
     * The view must not be null, since its id is read for logging and passed with the view to the
     * local layout slot.
     */
    public void setLocalVideoView(SurfaceView view) {
        YLog.i(TAG, "setLocalVideoView " + view.getId() + " " + view);
        PerformanceTrack.startTrack("setLocalVideoView");
        LogicInterface.setLayout(TYPE_LOCAL, view.getId(), view);
        PerformanceTrack.endTrackWithWarning("setLocalVideoView");
    }

    public void setRemoteVideoView(SurfaceView view) {
        YLog.i(TAG, "setRemoteVideoView " + view.getId() + " " + view);
        PerformanceTrack.startTrack("setRemoteVideoView");
        LogicInterface.setLayout(TYPE_REMOTE, view.getId(), view);
        PerformanceTrack.endTrackWithWarning("setRemoteVideoView");
    }

    public void setScreenShareView(SurfaceView view) {
        YLog.i(TAG, "setScreenShareView " + view.getId() + " " + view);
        PerformanceTrack.startTrack("setScreenShareView");
        LogicInterface.setLayout(TYPE_SHARE, view.getId(), view);
        PerformanceTrack.endTrackWithWarning("setScreenShareView");
    }

    /**
     * Runs the session refresh and native mute or unmute on an AsyncTask background thread;
     * onPostExecute then reports the result on the main thread to every camera state listener,
     * false when there was no session.
     */
    public void setLocalVideoEnabled(final boolean enabled) {
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                CallSession session = updateSession();
                if (session == null) {
                    YLog.e(TAG, "setLocalVideoEnabled session null!");
                    return false;
                }
                YLog.i(TAG, "setLocalVideoEnabled " + enabled + " id:" + session.getId());
                PerformanceTrack.startTrack("setLocalVideoEnabled");
                // Enabling video also reapplies the automatic capture orientation so the stream
                // starts upright.
                if (enabled) {
                    LogicInterface.unMuteVideo(session.getId());
                    LogicInterface.UpdateCapturedOrientationAuto();
                } else {
                    LogicInterface.muteVideo(session.getId());
                }
                PerformanceTrack.endTrackWithWarning("setLocalVideoEnabled");
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                for (CameraStateListener lst : cameraStateListeners) {
                    lst.onCompleteLocalVideoEnable(aBoolean);
                }
            }
        }.execute();
    }

    /**
     * Synchronous variant that passes 0 as the call id instead of a session id, so it needs no
     * current session.
     */
    public void setLocalVideoEnabled2(final boolean enabled) {
        YLog.i(TAG, "setLocalVideoEnabled2 " + enabled);
        PerformanceTrack.startTrack("setLocalVideoEnabled2");
        if (enabled) {
            LogicInterface.unMuteVideo(0);
            LogicInterface.UpdateCapturedOrientationAuto();
        } else {
            LogicInterface.muteVideo(0);
        }
        PerformanceTrack.endTrackWithWarning("setLocalVideoEnabled2");
    }


    /**
     * The app counts as foreground when this flag or the call-activity flag is set.
     */
    public void setMainActivityForeground(boolean MainActivityForeground) {
        YLog.e(TAG, "MainActivityForeground:" + MainActivityForeground);
        this.mMainActivityForeground = MainActivityForeground;
        setApplicationForeground(mMainActivityForeground || mCallActivityForeground);
    }

    /**
     * Any of the three screen flags keeps the app in the foreground for the native engine.
     */
    public void setCallActivityForeground(boolean CallActivityForeground) {
        YLog.e(TAG, "CallActivityForeground:" + CallActivityForeground);
        this.mCallActivityForeground = CallActivityForeground;
        setApplicationForeground(mMainActivityForeground || mCallActivityForeground || mTalkStatisticsActivityForeground);
    }

    public void setTalkStatisticsActivityForeground(boolean TalkStatisticsActivityForeground) {
        YLog.e(TAG, "TalkStatisticsActivityForeground:" + TalkStatisticsActivityForeground);
        this.mTalkStatisticsActivityForeground = TalkStatisticsActivityForeground;
        setApplicationForeground(mMainActivityForeground || mCallActivityForeground || mTalkStatisticsActivityForeground);
    }

    /**
     * A no-op before native init, so a flag set earlier reaches native only when a later setter
     * runs after init.
     */
    public void setApplicationForeground(boolean foreground) {
        if (!NativeInit.isInited()) {
            return;
        }
        YLog.i(TAG, "setApplicationForeground " + foreground);
        LogicInterface.setApplicationForeground(foreground);
    }

    /**
     * Ignored, with an error log, until native init has completed.
     */
    public void enableVideoEngine(boolean enable) {
        PerformanceTrack.startTrack("enableVideoEngine");
        if (NativeInit.isInited()) {
            LogicInterface.videoEngineStatus(enable);
        } else {
            YLog.e(TAG, "enableVideoEngine when native is not inited!");
        }
        PerformanceTrack.endTrackWithWarning("enableVideoEngine");
    }

    public void updateCameraOrientation() {
        PerformanceTrack.startTrack("updateCameraOrientation");
        if (NativeInit.isInited()) {
            LogicInterface.UpdateCapturedOrientationAuto();
        } else {
            YLog.e(TAG, "updateCameraOrientation when native is not inited!");
        }
        PerformanceTrack.endTrackWithWarning("updateCameraOrientation");
    }

    /**
     * Applies an explicit capture rotation in degrees instead of the automatic one.
     */
    public void updateCameraOrientation(int degree) {
        PerformanceTrack.startTrack("updateCameraOrientation2");
        if (NativeInit.isInited()) {
            YLog.i(TAG, "updateCameraOrientation2 " + degree);
            LogicInterface.UpdateCapturedOrientation(degree);
        } else {
            YLog.e(TAG, "updateCameraOrientation2 when native is not inited!");
        }
        PerformanceTrack.endTrackWithWarning("updateCameraOrientation2");
    }

    /**
     * No-op without a session; iceRestart uses it to act on the media channel of the current call.
     */
    public void mediaChannelCtl() {
        if (currentCallSession != null) {
            YLog.i(TAG, "mediaChannelCtl " + currentCallSession.getId());
            LogicManager.mediaChannelCtl(currentCallSession.getId());
        }
    }

    /**
     * Returns false without a session; otherwise the native switch result as judged by
     * ModelUtil.isSuccess.
     */
    public boolean switchMediaType(boolean isVideo) {
        PerformanceTrack.startTrack("switchMediaType");
        if (currentCallSession == null) {
            YLog.e(TAG, "switchMediaType error : session is null!");
            return false;
        }
        YLog.i(TAG, "switchMediaType isVideo : " + isVideo);
        SwitchAudioAndVideoCallsResponse response = LogicManager.switchAudioAndVideoCalls(currentCallSession.getId(), isVideo);
        PerformanceTrack.endTrackWithWarning("switchMediaType");

        return ModelUtil.isSuccess(response);
    }

    /**
     * Upgrades the current call to a conference with the given users; false when no session
     * exists.
     */
    public boolean upgradeTalkToConference(ArrayList<String> users, boolean isVideo) {
        CallSession session = getCacheSession();
        if (session == null) {
            YLog.e(TAG, "upgradeToConf CallSession is null");
            return false;
        }

        YLog.e(TAG, "upgradeToConf");
        return ModelUtil.isSuccess(LogicManager.upgradeToConf(session.getId(), isVideo, users));
    }

    /**
     * True only when native reports camera state 2; false before native init.
     */
    public boolean getCameraMuteState() {
        boolean isInit = NativeInit.isInited();
        if (isInit) {
            int state = LogicInterface.getCameraState();
            YLog.i(TAG, "getCameraMuteState " + state);
            return state == 2;
        } else {
            YLog.e(TAG, "getCameraMuteState when native is not inited!");
            return false;
        }
    }

    /**
     * Resetting the camera drops orientation, so it is reapplied right after.
     */
    public void resetCamera() {
        YLog.i(TAG, "resetCamera");
        PerformanceTrack.startTrack("resetCamera");
        LogicInterface.resetCamera();
        updateCameraOrientation();
        PerformanceTrack.endTrackWithWarning("resetCamera");
    }

    /**
     * Toggles the cached facing, e.g. FRONT (1) becomes BACK (0), and delegates to
     * switchCamera(int).
     */
    public void switchCamera() {
        int id = currentCameraId == CAMERA_FACING_FRONT ? CAMERA_FACING_BACK : CAMERA_FACING_FRONT;
        switchCamera(id);
    }

    /**
     * No cameras resets the camera; a single camera is selected whatever id was asked, leaving
     * currentCameraId unchanged. Otherwise the id maps to a native device type and the first
     * device of that type is used.
     */
    public void switchCamera(int id) {
        PerformanceTrack.startTrack("switchCamera");
        cameraDevice[] cameras = LogicInterface.getCameraList();
        if (cameras == null || cameras.length == 0) {
            YLog.e(TAG, "cameras == null || cameras.length == 0");
            PerformanceTrack.endTrackWithWarning("switchCamera");
            LogicInterface.resetCamera();
            return;
        } else if (cameras.length == 1) {
            // only one camera
            LogicInterface.switchCamera(cameras[0].m_strName);
            LogicInterface.UpdateCapturedOrientationAuto();
            PerformanceTrack.endTrackWithWarning("switchCamera");
            return;
        }

        YLog.i(TAG, "switchCamera " + id);
        // An unknown id logs an error and keeps type 1, so it behaves like a front-camera request.
        int deviceType = 1;
        switch (id) {
            case CAMERA_FACING_FRONT:
                deviceType = 1;
                break;
            case CAMERA_FACING_BACK:
                deviceType = 0;
                break;
            default:
                YLog.e(TAG, "switchCamera error id " + id);
        }

        // The first device of the wanted type wins; currentCameraId changes only when one is
        // found, so a missing type leaves both camera and cached id as they were.
        for (cameraDevice cd : cameras) {
            if (cd.m_iType == deviceType) {
                YLog.i(TAG, "native switch camera to " + cd.m_strName);
                LogicInterface.switchCamera(cd.m_strName);
                LogicInterface.UpdateCapturedOrientationAuto();
                currentCameraId = id;
                break;
            }
        }
        PerformanceTrack.endTrackWithWarning("switchCamera");
    }

    /**
     * Returns 0 for a null or empty native camera list.
     */
    public int getCameraCount() {
        PerformanceTrack.startTrack("getCameraCount");
        int count = 0;
        cameraDevice[] cameras = LogicInterface.getCameraList();
        if (cameras == null || cameras.length == 0) {
            YLog.e(TAG, "cameras == null || cameras.length == 0");
        } else {
            count = cameras.length;
        }
        PerformanceTrack.endTrackWithWarning("getCameraCount");
        return count;
    }

    public boolean isHoldByHim() {
        return holdByHim;
    }

    /**
     * No-op when unchanged; unlike the other simulate methods it calls each listener directly on
     * the calling thread, ignoring any registered Handler.
     */
    public void simulateHold(final boolean hold) {
        if (holdByHim == hold) {
            return;
        }

        holdByHim = hold;
        for (CallListener listener : lsnrs) {
            listener.onHold(hold);
        }
    }

    public boolean isMuteByHim() {
        return muteByHim;
    }

    /**
     * Changes the flag and broadcasts through postToMainThread only when the value differs.
     */
    public void simulateMuteByHim(final boolean mute) {
        if (muteByHim == mute) {
            return;
        }
        muteByHim = mute;
        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener lsnr) {
                lsnr.onMuteByHim(mute);
            }
        });
    }


    public boolean hasScreenShare() {
        return screenShare.get();
    }

    /**
     * Listeners read screenShare when their callback runs, so a Handler-delivered callback sees
     * the state current at delivery, not at posting.
     */
    public void simulateScreenShare(boolean share) {
        if (share == screenShare.get()) {
            return;
        }

        screenShare.set(share);

        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener lsnr) {
                lsnr.onScreenShare(screenShare.get());
            }
        });
    }


    public boolean isIncoming() {
        return mState == 5;
    }

    public boolean isTalking() {
        return mState == 3;
    }

    public boolean isVideo() {
        if (currentCallSession != null) {
            return currentCallSession.isVideoTalking;
        }
        return false;
    }

    public boolean isVideoIncoming() {
        if (currentCallSession != null) {
            //supportVideo标识来电是否携带了视频,isVideoTalking标识是否开启了视频
            YLog.e(TAG, "isVideoIncoming " + currentCallSession.supportVideo);
            return currentCallSession.supportVideo;
        }
        return false;
    }

    /**
     * Queries the conference API on every call; returns 0 without a session or when the member
     * list is null.
     */
    public int getMeetingMemberCount() {
        if (currentCallSession == null) {
            return 0;
        }
        String[] users = YMSConferenceAPI.getMemberList(currentCallSession.getId());
        return users == null ? 0 : users.length;
    }

    /**
     * Returns 0 without a session, meeting info or own member entry; the role checks below read 1,
     * 2 and 3.
     */
    public int getMeetingRole() {
        if (currentCallSession != null && meetingInfo != null
                && meetingInfo.me != null) {
            return meetingInfo.me.role;
        }
        return 0;
    }

    /**
     * Asks native whether the current conference is an interactive broadcast; false without a
     * session or when the request fails.
     */
    public boolean isBroadcastMeeting() {
        if (currentCallSession == null) {
            YLog.e(TAG, "isBroadcastMeeting currentSession is null!");
            return false;
        }

        IsBroadcastConfResponse response = LogicManager.isBroadcastConf(currentCallSession.getId());
        if (ModelUtil.isSuccess(response)) {
            return response.getBody().getBInteractiveBroadcastConf();
        }
        return false;
    }

    public boolean isOutgoing() {
        return mState == 1 || mState == 2;
    }

    /**
     * True means the native answer request was issued, not that the call connected; false when
     * there is no session.
     */
    public boolean answer() {
        if (currentCallSession != null) {
            int id = currentCallSession.getId();
            YLog.i(TAG, "answer " + id);
            PerformanceTrack.startTrack("answer");
            LogicInterface.answer(id);
            PerformanceTrack.endTrackWithWarning("answer");
            return true;
        }
        return false;
    }

    /**
     * Refuses the given call id, not the current session, and only while a session exists; returns
     * false on every path.
     */
    public boolean refuseSecondIncomingCall(int callId) {
        if (currentCallSession != null) {
            YLog.i(TAG, "refuseSecondIncomingCall " + callId);
            PerformanceTrack.startTrack("refuseSecondIncomingCall");
            LogicManager.refuseIncomingCall(callId);
            PerformanceTrack.endTrackWithWarning("refuseSecondIncomingCall");
        }
        return false;
    }

    /**
     * Refuses the current session's call if there is one; returns false on every path.
     */
    public boolean refuse() {
        if (currentCallSession != null) {
            int id = currentCallSession.getId();
            YLog.i(TAG, "refuse " + id);
            PerformanceTrack.startTrack("refuse");
            LogicInterface.refuseCall(id);
            PerformanceTrack.endTrackWithWarning("refuse");
        }
        return false;
    }

    /**
     * Answers the current call with video set to false, so it is picked up as audio only.
     */
    public boolean audioPickup() {
        CallSession session = getCacheSession();
        if (session == null) {
            YLog.e(TAG, "answerChannelCall CallSession is null");
            return false;
        }
        boolean isVideo = false;
        return ModelUtil.isSuccess(LogicManager.answerChannelCall(session.getId(), isVideo));

    }

    /**
     * The id is read before the lock; inside it the session is checked again before marking the
     * hangup as local, and the native hangup follows with the saved id.
     */
    public void hangUp() {
        if (currentCallSession != null) {
            int id = currentCallSession.getId();
            YLog.i(TAG, "hangUp " + id);
            PerformanceTrack.startTrack("hangUp");
            // 此处有可能产生NPE CM 切换到其他线程。
            synchronized (this) {
                if (currentCallSession != null) {
                    currentCallSession.hangupByMe = true;
                }
            }
            LogicInterface.hangup(id);
            PerformanceTrack.endTrackWithWarning("hangUp");
        }
    }

    /**
     * Refreshes the session first so the mute goes to the id native currently reports for it.
     */
    public void mute() {
        CallSession currentSession = updateSession();
        if (currentSession == null) {
            YLog.e(TAG, "mute failed:session == null");
            return;
        }
        PerformanceTrack.startTrack("mute");
        YLog.i(TAG, "mute " + currentSession.getId());
        LogicInterface.mute(currentSession.getId());
        PerformanceTrack.endTrackWithWarning("mute");
    }

    public void unMute() {
        CallSession currentSession = updateSession();
        if (currentSession == null) {
            YLog.e(TAG, "unMute failed:session == null");
            return;
        }
        PerformanceTrack.startTrack("unMute");
        YLog.i(TAG, "unMute " + currentSession.getId());
        LogicInterface.unMute(currentSession.getId());
        PerformanceTrack.endTrackWithWarning("unMute");
    }

    /**
     * Time of the last wakeup that passed the throttle, in milliseconds.
     */
    private long mLastWakeupTime = 0;

    /**
     * Throttles to one attempt per 2000 ms, e.g. calls at 0, 1500 and 2100 ms pass at 0 and 2100
     * only. The timestamp is updated before the init and busy checks, so a skipped attempt still
     * opens a new window.
     */
    public synchronized void wakeup() {
        long curTime = System.currentTimeMillis();
        if ((curTime - mLastWakeupTime) < 2000) {
            return;
        }

        mLastWakeupTime = curTime;

        if (NativeInit.isInited()) {
            if (isBusy()) {
                return;
            }
            PerformanceTrack.startTrack("wakeup");
            YLog.e(TAG, "Sip wakeUpThread");
            LogicInterface.wakeUpThread();
            PerformanceTrack.endTrackWithWarning("wakeup");
        } else {
            YLog.e(TAG, "wakeup Native is not Init");
        }
    }

    /**
     * The native volume is reapplied after each mode change with the cached level.
     */
    public void setAudioMode(int audioMode) {
        PerformanceTrack.startTrack("setAudioMode");
        YLog.i(TAG, "setAudioMode " + audioMode);
        LogicInterface.setAudioMode(audioMode);
        LogicInterface.setVolumn(volumn);
        PerformanceTrack.endTrackWithWarning("setAudioMode");
    }

    /**
     * Only the first character of number is sent, so it must be non-empty; active also plays the
     * tone locally.
     */
    public void sendDTMF(String number, boolean active) {
        CallSession currentSession = updateSession();
        if (currentSession == null) {
            YLog.e(TAG, "sendDTMF failed:session == null");
            return;
        }
        YLog.i(TAG, "sendDTMF " + currentSession.getId() + " key:" + number);
        PerformanceTrack.startTrack("sendDTMF");
        LogicInterface.sendDTMF(currentSession.getId(), number.charAt(0));
        if (active) {
            LogicInterface.playDTMF(number.charAt(0));
        }
        PerformanceTrack.endTrackWithWarning("sendDTMF");
    }

    /**
     * No-op without a session; raises the local user's hand in the current conference.
     */
    public void requestSpeak() {
        if (currentCallSession == null) {
            return;
        }
        YLog.i(TAG, "requestSpeak");
        PerformanceTrack.startTrack("requestSpeak");
        YMSConferenceAPI.requestSpeak(currentCallSession.getId());
        PerformanceTrack.endTrackWithWarning("requestSpeak");
    }

    public void cancelRequestSpeak() {
        if (currentCallSession == null) {
            return;
        }
        YLog.i(TAG, "cancelRequestSpeak");
        PerformanceTrack.startTrack("cancelRequestSpeak");
        YMSConferenceAPI.cancelRequestSpeak(currentCallSession.getId());
        PerformanceTrack.endTrackWithWarning("cancelRequestSpeak");
    }

    /**
     * isAttendee and isCastviewer are true only when meetingInfo and its me entry exist, which is
     * what the field read below relies on.
     */
    public boolean isHandsUp() {
        if ((isAttendee() || isCastviewer())
                && meetingInfo.me != null) {
            return meetingInfo.me.requestSpeak;
        }
        return false;
    }

    /**
     * Reports a server-side mute only for attendees and castviewers; presenters always get false.
     */
    public boolean isMuteByServer() {

        if (meetingInfo != null
                && (isAttendee() || isCastviewer())
                && meetingInfo.me != null) {
            YLog.i(TAG, "isHandsUp : " + meetingInfo.me.requestSpeak);
            return meetingInfo.me.muteByServer;
        }
        return false;
    }

    /**
     * 静音状态
     */
    public boolean isMuteInMeeting() {
        // Unlike isMuteByServer this applies to every role, but needs a current session.
        if (currentCallSession != null
                && meetingInfo != null
                && meetingInfo.me != null) {
            YLog.i(TAG, "isMuteInMeeting : " + meetingInfo.me.audioMute);
            return meetingInfo.me.audioMute;
        }
        return false;
    }

    public void enableNoiseBlock(boolean enable) {
        PerformanceTrack.startTrack("enableNoiseBlock");
        LogicInterface.setNoiseBlock(enable);
        PerformanceTrack.endTrackWithWarning("enableNoiseBlock");
    }

    public boolean isIceRestarting() {
        return iceRestarting;
    }


    /**
     * @param enable 表示取消禁言enable为false
     *               禁言enable为true
     */
    public void disableMemberSpeak(boolean enable) {
        PerformanceTrack.startTrack("disableMemberSpeak");
        if (currentCallSession == null) {
            YLog.e(TAG, "disableMemberSpeak makeCall session is null");
            return;
        }
        if (meetingInfo == null
                || meetingInfo.me == null) {
            YLog.e(TAG, "disableMemberSpeak meetingInfo is null");
            return;
        }

        ConfUserData user = new ConfUserData();
        user.m_nAudioId = meetingInfo.me.audioId;
        user.m_strId = meetingInfo.me.id;
        user.m_strUri = meetingInfo.me.uri;
        YMSConferenceAPI.disableMemberSpeak(currentCallSession.getId(), user, enable);
        PerformanceTrack.endTrackWithWarning("disableMemberSpeak");
    }

    /**
     * @param enable 表示取消禁用摄像头enable为false
     *               禁用摄像头enable为true
     */
    public void disableMemberCamera(boolean enable) {
        PerformanceTrack.startTrack("disableMemberCamera");
        if (currentCallSession == null) {
            YLog.e(TAG, "disableMemberCamera makeCall session is null");
            return;
        }
        if (meetingInfo == null
                || meetingInfo.me == null) {
            YLog.e(TAG, "disableMemberCamera meetingInfo is null");
            return;
        }

        ArrayList<String> ids = new ArrayList<>();
        ids.add(meetingInfo.me.rpcId);
        LogicManager.muteMemberVideo(currentCallSession.getId(), ids, enable);
        PerformanceTrack.endTrackWithWarning("disableMemberCamera");
    }

    /**
     * Without a handler, callbacks run synchronously on whichever thread broadcasts.
     */
    public synchronized void registerCallListener(CallListener lsnr) {
        if (!lsnrs.contains(lsnr)) {
            lsnrs.add(lsnr);
        }
    }

    /**
     * The handler is stored only on first registration; registering the same listener again with
     * another handler keeps the first one.
     */
    public synchronized void registerCallListener(CallListener lsnr, Handler handler) {
        if (!lsnrs.contains(lsnr)) {
            lsnrs.add(lsnr);
            if (handler != null) {
                handlerMap.put(lsnr, handler);
            }

        }
        YLog.i(TAG, "registerCallListener size " + lsnrs.size());
    }

    /**
     * Removes both the listener and its handler so no later post targets it.
     */
    public synchronized void unregisterCallListener(final CallListener lsnr) {
        lsnrs.remove(lsnr);
        handlerMap.remove(lsnr);
    }

    /**
     * Hangs up the current call only when its account id is 1.
     */
    void postCallFinish() {
        if (currentCallSession != null && currentCallSession.accountId == 1) {
            YLog.i(TAG, "postCallFinish when cloud account offline.");
            hangUp();
        }
    }

    /**
     * Broadcasts a completed audio/video switch; isLocal tells listeners which side started it.
     */
    void onMediaTypeChangeSuccess(final boolean isVideo, final boolean isLocal) {
        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener lsnr) {
                lsnr.onMediaTypeChangeSuccess(isVideo, isLocal);
            }
        });
    }

    void notifyMediaTypeChangeFailed(final int reason) {
        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener lsnr) {
                lsnr.onMediaTypeChangeFailed(reason);
            }
        });
    }

    /**
     * Compares old and new meeting info; nothing is sent when either is null. A lecturer or role
     * change is reported only when both snapshots have a me entry.
     */
    void notifyMeetingInfoChanger(MeetingSession currentMeetingInfo, MeetingSession lastMeetingInfo) {
        if (currentMeetingInfo == null || lastMeetingInfo == null) {
            return;
        }
        // Listeners receive the new lecturer flag.
        if (currentMeetingInfo.me != null && lastMeetingInfo.me != null && lastMeetingInfo.me.lecturer != currentMeetingInfo.me.lecturer) {
            YLog.i(TAG, "Lecturer change : " + currentMeetingInfo.me.lecturer);
            // Copied to a final local so the anonymous callback delivers the value at detection
            // time.
            final boolean isLectue = currentMeetingInfo.me.lecturer;
            postToMainThread(new Function() {
                @Override
                public void doSomething(CallListener lsnr) {
                    lsnr.onConferenceLecturerChange(isLectue);
                }
            });
        } else {
            YLog.e(TAG, "notifyMeetingInfoChanger CurrentCallSession.meetingInfo.me is null");
        }
        if (currentMeetingInfo.me != null && lastMeetingInfo.me != null) {
            if (lastMeetingInfo.me.role != currentMeetingInfo.me.role) {
                YLog.i(TAG, "Role change : " + currentMeetingInfo.me.role);
                // Listeners receive the new role.
                final int role = currentMeetingInfo.me.role;
                postToMainThread(new Function() {
                    @Override
                    public void doSomething(CallListener lsnr) {
                        lsnr.onConferenceRoleChange(role);
                    }
                });
            }
        }
    }

    /**
     * Duplicates are ignored under the lock.
     */
    public synchronized void registerCameraStateListener(CameraStateListener listener) {
        if (!cameraStateListeners.contains(listener)) {
            cameraStateListeners.add(listener);
        }
    }

    public synchronized void unregisterCameraStateListener(CameraStateListener listener) {
        cameraStateListeners.remove(listener);
    }

    public boolean isCameraAvailable() {
        return mCameraAvailable;
    }

    /**
     * Skips null listeners before calling them.
     */
    public void notifyCallUpdateToConference() {
        YLog.i(TAG, "notifyCallUpdateToConference");
        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener listener) {
                if (listener != null) {
                    listener.onCallUpdateToConference();
                }
            }
        });
    }


    /*ICE*/

    void iceRestart() {
        // Returns while a restart is running. The current session must exist here. For account id
        // 1 it marks the restart, acts on the media channel and notifies listeners; in every case
        // a hangup timer starts: after 10 s listeners get onStreamPackLost, then 5 s later hangUp
        // runs.
        YLog.i(TAG, "OnStreamPackLost");
        if (iceRestarting) {
            return;
        }
        if (getCacheSession().accountId == 1) {
            iceRestarting = true;
            mediaChannelCtl();
            postToMainThread(new Function() {
                @Override
                public void doSomething(CallListener lsnr) {
                    lsnr.onIceRestart();
                }
            });
        }

        //设置10s中无效后挂断
        mHandler.postDelayed(mHangupTask, 10000);
    }

    /**
     * ICE恢复
     */
    void iceRecover() {
        // removeCallbacks drops every pending posting of each runnable, so recovery cancels both
        // timer stages even if several were queued.
        mHandler.removeCallbacks(mHangupTask);
        mHandler.removeCallbacks(mHangupNowTask);
        iceRestarting = false;
        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener lsnr) {
                lsnr.OnStreamRecover();
            }
        });
    }


    /**
     * Ignored unless talking; listeners read networkEnable when their callback runs.
     */
    public void networkChange(boolean enable) {
        if (!isTalking()) {
            return;
        }
        YLog.i(TAG, "networkChange " + enable);
        networkEnable = enable;
        postToMainThread(new Function() {
            @Override
            public void doSomething(CallListener lsnr) {
                lsnr.onNetworkEnableChange(networkEnable);
            }
        });
    }

    void convertCall(final TalkData td, CallSession session, boolean isOrigin) {
        // Null input leaves the session untouched and sends no notification.
        if (td == null) {
            YLog.e(TAG, "convertCall TalkData is null!!");
            return;
        }

        if (session == null) {
            YLog.e(TAG, "convertCall CallSession is null!!");
            return;
        }

        // Basic call flags are always overwritten from native data.
        session.isDND = td.m_bDND;
        session.isEncrypt = td.m_isCallEncrypt;
        session.isHold = td.m_bHold;
        session.protocol = td.m_iProtocol;
        session.isMute = td.m_bMute;
        session.isTalking = td.m_isTalking;
        session.accountId = td.m_iAccountID;
        // With isOrigin false the media flags the caller already set, such as makeCall's, are
        // kept.
        if (isOrigin) {
            session.isAudioTalking = td.m_isAudioTalking;
            session.isVideoTalking = td.m_isVideoTalking;
        }


        // Compares with the class-level flag, not the session's, so listeners hear only
        // transitions, e.g. false to true posts onVideoStreamEnable(true). When video stops during
        // a screen share, the share is stopped for the current session.
        if (isVideoTalking != td.m_isVideoTalking) {
            isVideoTalking = td.m_isVideoTalking;
            postToMainThread(new Function() {
                @Override
                public void doSomething(CallListener lsnr) {
                    lsnr.onVideoStreamEnable(isVideoTalking);
                }
            });

            if (hasScreenShare()) {
                if (currentCallSession != null && !isVideoTalking) {
                    mLogicListnerAdapter.OnScreenShareStop(currentCallSession.id);
                }
            }
        }

        session.remoteName = td.m_strRemoteDisplayName;
        session.remoteNumber = td.m_strRemoteUserName;

        session.state = td.m_iCallState;

        // Replaces whatever hangUp set with the native flag.
        session.hangupByMe = td.m_bShutdownByLocal;
        // supportVideo and audioConfMute are only ever set to true here, so once true they stay
        // true for that session object.
        if (td.m_bSupportVideo) {
            session.supportVideo = td.m_bSupportVideo;
        }

        if (td.m_bAudioConfMute) {
            session.audioConfMute = td.m_bAudioConfMute;
        }

    }

    /**
     * A single callback applied to each listener in turn by postToMainThread.
     */
    public interface Function {
        void doSomething(CallListener lis);
    }

    /**
     * Listeners with a Handler get the callback posted to it, with exceptions caught and logged
     * there; the rest run inline on the calling thread, where an exception stops the loop.
     */
    void postToMainThread(final Function function) {
        for (int index = 0; index < lsnrs.size(); index++) {
            final CallListener lsnr = lsnrs.get(index);
            if (lsnr != null) {
                if (handlerMap.containsKey(lsnr)) {
                    handlerMap.get(lsnr).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                function.doSomething(lsnr);
                            } catch (Exception e) {
                                e.printStackTrace();
                                YLog.e(TAG, "postToMainThread err : " + lsnr + " - "
                                        + e.getLocalizedMessage());
                            }
                        }
                    });
                } else {
                    function.doSomething(lsnr);
                }
            }
        }
    }

    /**
     * Final ICE-loss stage: hangs up the current call on the main thread.
     */
    private Runnable mHangupNowTask = new Runnable() {
        @Override
        public void run() {
            hangUp();
        }
    };

    /**
     * First ICE-loss stage, run 10 s after iceRestart: schedules the hangup 5 s later and warns
     * listeners.
     */
    private Runnable mHangupTask = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mHangupNowTask, 5000);
            postToMainThread(new Function() {
                @Override
                public void doSomething(CallListener lsnr) {
                    lsnr.onStreamPackLost();
                }
            });
        }
    };

    /**
     * Keeps the old meeting info when the new lookup returns null. The switch-to-conference
     * notification fires only when meeting info goes from absent to present.
     */
    public synchronized void updateMeetingSession() {
        if (currentCallSession == null) {
            YLog.e(TAG, "updateMeetingSession currentCallSession is null!");
            return;
        }
        MeetingSession oldMeetingInfo = meetingInfo;
        MeetingSession newMeetingInfo = ScheduleManager.getInstance().getMeetingSession(currentCallSession.getId());
        if (newMeetingInfo != null) {
            meetingInfo = newMeetingInfo;
        }

        if (oldMeetingInfo != null && newMeetingInfo == null) {
            YLog.e(TAG, "updateMeetingSession error new MeetingSession is null!");
        }

        if (meetingInfo != null && oldMeetingInfo == null) {
            // getInstance() returns this same singleton, so this notifies this object's listeners.
            CallManager.getInstance().notifyCallUpdateToConference();
        }
    }

    /**
     * Returns 0 without a session; otherwise the protocol last copied from native data.
     */
    public int getProtocol() {
        if (currentCallSession == null) {
            YLog.e(TAG, "getProtocol currentCallSession is null!");
            return 0;
        }
        return currentCallSession.protocol;

    }

    public MeetingSession getMeetingInfo() {
        return meetingInfo;
    }

    /**
     * Reading this has a side effect: it latches isMeeting, which later feeds isMeetingLastCall.
     */
    public synchronized boolean isMeeting() {
        if (meetingInfo != null) {
            isMeeting = true;
            return true;
        }
        return false;
    }

    public boolean isMeetingLastCall() {
        return isMeeting;
    }

    /**
     * True only for meeting info with conferencePattern 3.
     */
    public boolean isDemonstrator() {
        return meetingInfo != null
                && meetingInfo.conferencePattern == 3;
    }

    /**
     * True only for meeting info with conferencePattern 1.
     */
    public boolean isAchotMeeting() {
        return meetingInfo != null
                && meetingInfo.conferencePattern == 1;
    }

    public boolean isPresenter() {
        if(meetingInfo!=null && meetingInfo.me!=null){
            // Role 1 is presenter, 2 attendee and 3 castviewer. These getters return false when
            // meetingInfo.me is null.
            return meetingInfo.me.role == 1;
        }
        return false;
    }

    public boolean isLecture() {
        if (meetingInfo != null && meetingInfo.me != null) {
            return meetingInfo.me.lecturer;
        }
        return false;
    }

    public boolean isAttendee() {
        if(meetingInfo!=null && meetingInfo.me!=null){
            return meetingInfo.me.role == 2;
        }
        return false;
    }

    public boolean isCastviewer() {
        if(meetingInfo!=null && meetingInfo.me!=null){
            return meetingInfo.me.role == 3;
        }
        return false;
    }

    /**
     * Lobby means the own join state is 2 or 3; false without meeting info or own entry.
     */
    public boolean isWaitingInLobby() {
        return getMeetingInfo() != null && getMeetingInfo().me != null &&
                (getMeetingInfo().me.joinState == 3
                        || getMeetingInfo().me.joinState == 2);
    }

    /**
     * Matches by suffix, e.g. staff id "x-100" with organizer id "100" is true; an empty own staff
     * id is false.
     */
    public boolean isMeetingCreator() {
        if (meetingInfo == null || meetingInfo.me == null
                || TextUtils.isEmpty(meetingInfo.me.staffId)) {
            return false;
        }
        return meetingInfo.me.staffId.endsWith(meetingInfo.organizerStaffId);
    }

    /**
     * Matches the upper bound setVolumn clamps to.
     */
    public int getMaxVolumn() {
        return 100;
    }

    /**
     * onCompleteLocalVideoEnable is called on the main thread once setLocalVideoEnabled finishes,
     * with false when there was no session.
     */
    public interface CameraStateListener {
        public void onCameraStateChanged(boolean available);

        public void onCompleteLocalVideoEnable(boolean available);
    }

    /**
     * Called on the statistics polling thread roughly every 2.5 seconds while polling runs.
     */
    public interface CallStatisticUpdateListener {
        public void onCallStatisticUpdated(CallStatistic cs);
    }

    /**
     * Owns one polling thread; the first non-null sample is dropped and later ones are cached,
     * including the signal level, and sent to every statistic listener.
     */
    private class CallStatisticUpdateTask implements Runnable {
        private Thread mThread;
        /**
         * Set by stop; the interrupt that follows wakes the sleep so the loop sees the flag
         * without waiting out the full period.
         */
        private boolean mExit;
        private boolean mFirst = true;

        /**
         * Starts the thread once; repeated calls on the same task do nothing.
         */
        public void start() {
            if (mThread == null) {
                mThread = new Thread(this, "CallStatisticUpdateTask");
                mThread.start();
            }
        }

        public void stop() {
            if (mThread != null) {
                mExit = true;
                mThread.interrupt();
            }
        }

        @Override
        public void run() {
            YLog.i(TAG, "CallStatisticUpdateTask start");
            // A null sample is logged and the loop keeps polling, so a missing session does not
            // end the thread.
            while (!mExit) {
                CallStatistic callStatistic = getCallStatistic();
                if (callStatistic == null) {
                    YLog.e(TAG, " getCallStatistic is null!");
                } else if (mFirst) {
                    // the first statistic is not reported
                    mFirst = false;
                } else {
                    mCacheCallStatistic = callStatistic;
                    mCachedSignalLevel = mCacheCallStatistic.getSignalLevel();
                    for (CallStatisticUpdateListener listener : callStatisticLsnrs) {
                        if (listener == null) {
                            continue;
                        }
                        listener.onCallStatisticUpdated(callStatistic);
                    }
                }
                try {
                    // 2500 ms between polls; an interrupt is swallowed and the loop condition
                    // decides whether to exit.
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                }
            }
            // Restores first-sample skipping in case this task is run again.
            mFirst = true;
            YLog.i(TAG, "CallStatisticUpdateTask exit");
        }
    }

    /**
     * Callbacks arrive through postToMainThread, on the listener's registered Handler or inline on
     * the broadcasting thread; onHold is always called directly.
     */
    public interface CallListener {
        public void onIncomingCall(CallSession session);

        public void onCallEstablished(CallSession session);

        public void onRingback(CallSession session);

        public void onConnecting(CallSession session);

        public void onCallFinished(CallSession session, int status, int statusCode);

        public void onCallFailed(CallSession session, int status, int statusCode);

        public void onCallDataChanged(int callId);

        public void onHold(boolean hold);

        public void onMuteByHim(boolean mute);

        public void onScreenShare(boolean sharing);

        public void onScreenShareEstablish();

        public void onScreenShareReset();

        public void onMediaTypeChangeSuccess(boolean isVideo, boolean isLocal);

        public void onMediaTypeChangeFailed(int reason);

        public void OnConfDeleteFailed(int id, int lastErrorCode);

        public void OnAudioEchocancFailed(int error);

        public void onConferenceCallIDReplaced(int newId, int oldId);

        public void onVideoStreamEnable(boolean enable);

        public void onNetworkEnableChange(boolean enable);

        public void onConferenceUserUpdate(int callId, int type);

        public void OnConferenceDescriptUpdate(int callId);

        public void onConferenceLecturerChange(boolean isLecturer);

        public void onConferenceRoleChange(int role);

        public void onCallUpdateToConference();

        public void onStreamPackLost();

        public void onIceRestart();

        public void OnStreamRecover();

        public void onConferenceCancelJoin(int callId, int code);

        public void onConferenceInviteUserFailed(int callId, String number);

        public void onConferenceUserConnected(boolean connected,String talkUserId);

        public void onVideoSizeChanged(int rotation,double ration);

        public void onConferenceAudioMuteFailed(int callId,boolean isMute,int code,String context);
    }

    /**
     * Every method has an empty body, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class CallAdapter implements CallListener {

        @Override
        public void onIncomingCall(CallSession session) {

        }

        @Override
        public void onCallDataChanged(int callId) {

        }

        @Override
        public void onScreenShare(boolean share) {

        }

        @Override
        public void onScreenShareEstablish() {

        }

        @Override
        public void onScreenShareReset() {

        }

        @Override
        public void onMediaTypeChangeSuccess(boolean isVideo, boolean isLocal) {

        }

        @Override
        public void onMediaTypeChangeFailed(int reason) {

        }


        /**
         * simulateHold calls this directly on its own thread, even for listeners registered with a
         * Handler.
         */
        @Override
        public void onHold(boolean hold) {

        }

        @Override
        public void onMuteByHim(boolean mute) {

        }

        @Override
        public void onCallEstablished(CallSession session) {

        }

        @Override
        public void onRingback(CallSession session) {

        }

        @Override
        public void onConnecting(CallSession session) {

        }

        @Override
        public void onCallFinished(CallSession session, int status, int statusCode) {

        }

        @Override
        public void onCallFailed(CallSession session, int status, int statusCode) {

        }

        @Override
        public void OnConfDeleteFailed(int id, int lastErrorCode) {

        }

        @Override
        public void OnAudioEchocancFailed(int error) {

        }

        @Override
        public void onConferenceCallIDReplaced(int newId, int oldId) {

        }

        /**
         * Sent by convertCall only when the native video state flips.
         */
        @Override
        public void onVideoStreamEnable(boolean enable) {

        }

        @Override
        public void onNetworkEnableChange(boolean enable) {

        }

        @Override
        public void onConferenceUserUpdate(int callId, int type) {

        }

        @Override
        public void OnConferenceDescriptUpdate(int callId) {

        }

        @Override
        public void onConferenceLecturerChange(boolean isLecturer) {

        }

        @Override
        public void onConferenceRoleChange(int role) {

        }

        @Override
        public void onCallUpdateToConference() {

        }

        /**
         * Fired 10 s after iceRestart unless iceRecover ran first; a hangup follows 5 s later.
         */
        @Override
        public void onStreamPackLost() {

        }

        @Override
        public void onIceRestart() {

        }

        /**
         * Sent by iceRecover after both pending hangup stages are cancelled.
         */
        @Override
        public void OnStreamRecover() {

        }

        @Override
        public void onConferenceCancelJoin(int callId, int code) {

        }

        @Override
        public void onConferenceInviteUserFailed(int callId, String number) {

        }

        @Override
        public void onConferenceUserConnected(boolean connected,String number) {

        }

        @Override
        public void onVideoSizeChanged(int videoRotationMode,double ratio) {

        }

        @Override
        public void onConferenceAudioMuteFailed(int callId, boolean mute, int code, String context) {

        }
    }

}

package nortaDex;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native call engine's logic interface (the real methods are JNI calls into the
 * engine's .so). There is no engine, no network and no media here: every method either keeps what
 * it is given and answers it back (the config files, volume, mute and camera flags, saved cloud
 * logins, push token) or answers a plain default: no call is placed (call id 0), no account is
 * registered (state 0), no camera is listed, and rpc_call has no reply (null).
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
    /** tuning values of the audio device */
    private static final Map<String, String> sTuneInfo = new HashMap<>();
    /** remembered cloud logins: user -> password; [0] cloud, [1] YMS */
    @SuppressWarnings("unchecked")
    private static final LinkedHashMap<String, String>[] sLoginHistory = new LinkedHashMap[]{
            new LinkedHashMap<String, String>(), new LinkedHashMap<String, String>()};
    private static final SparseArray<SurfaceView> sLayouts = new SparseArray<>();

    private static int sVolumn = 50;
    private static int sAudioMode = 0;
    private static boolean sNoiseBlock;
    private static boolean sVideoMuted;
    private static boolean sForeground;
    private static boolean sVideoEngineEnabled = true;
    private static boolean sUsingYmsAccount;
    private static String sCurrentCamera = "";
    private static String sDeviceToken = "";
    private static String sAppBundleId = "";
    private static String sRegisterCallId = "";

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
     * Tuning value of the audio device; "0" when none was set.
     */
    public static String getTuneDeviceInfo(String prop) {
        synchronized (sLock) {
            String value = sTuneInfo.get(prop);
            return TextUtils.isEmpty(value) ? "0" : value;
        }
    }

    public static void setTuneDeviceInfo(String prop, String value) {
        synchronized (sLock) {
            sTuneInfo.put(prop, value);
        }
    }

    /**
     * JSON-RPC call into the logic layer. Without an engine there is no reply.
     */
    public static String rpc_call(String request) {
        Log.d(TAG, "rpc_call without engine: " + request);
        return null;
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

    public static boolean premiseLoginByUserAndPassword(String user, String password, boolean autoLogin, String server,
                                                        String proxyServer) {
        remember(true, user, password, autoLogin);
        sUsingYmsAccount = true;
        Log.i(TAG, "premise login without engine: " + user + "@" + server);
        return false;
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
        sDeviceToken = token == null ? "" : token;
    }

    public static String getDeviceToken() {
        return sDeviceToken;
    }

    public static void setAppBundleId(String bundleId) {
        sAppBundleId = bundleId == null ? "" : bundleId;
    }

    public static String getAppBundleId() {
        return sAppBundleId;
    }

    public static void setRegisterAccount(String callId) {
        sRegisterCallId = callId == null ? "" : callId;
    }

    public static String getRegisterAccount() {
        return sRegisterCallId;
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
     * @return the call id, 0 when no call was placed (always, without an engine)
     */
    public static int makeCall(int callType, boolean isVideo, String number) {
        Log.i(TAG, "makeCall without engine: " + number);
        return 0;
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
        return null;
    }

    public static TalkStatistics getCallStatistics(int callId) {
        return null;
    }

    public static void answer(int callId) {
    }

    public static void refuseCall(int callId) {
    }

    public static void hangup(int callId) {
    }

    public static void mute(int callId) {
    }

    public static void unMute(int callId) {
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
        sAudioMode = mode;
    }

    public static int getAudioMode() {
        return sAudioMode;
    }

    public static void setNoiseBlock(boolean enable) {
        sNoiseBlock = enable;
    }

    public static boolean isNoiseBlock() {
        return sNoiseBlock;
    }
    //endregion

    //region video

    public static void setLayout(int type, int id, SurfaceView view) {
        synchronized (sLock) {
            sLayouts.put(type, view);
        }
    }

    public static SurfaceView getLayout(int type) {
        synchronized (sLock) {
            return sLayouts.get(type);
        }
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
        sForeground = foreground;
    }

    public static boolean isApplicationForeground() {
        return sForeground;
    }

    public static void videoEngineStatus(boolean enable) {
        sVideoEngineEnabled = enable;
    }

    public static boolean isVideoEngineEnabled() {
        return sVideoEngineEnabled;
    }

    /**
     * The engine lists no camera.
     */
    public static cameraDevice[] getCameraList() {
        return new cameraDevice[0];
    }

    public static void switchCamera(String name) {
        sCurrentCamera = name == null ? "" : name;
    }

    public static String getCurrentCamera() {
        return sCurrentCamera;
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

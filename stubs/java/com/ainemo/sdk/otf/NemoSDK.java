// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service: after init an external account logs in plainly and a call to a meeting number connects, with no media.
package com.ainemo.sdk.otf;

import android.os.Handler;
import android.os.Looper;

/**
 * The video-call SDK facade. Nothing connects to a server: before init every login fails with
 * SERVICE_UNAVAILABLE; after it loginExternalAccount logs the account in (a user id is derived from
 * the external id), and makeCall, when logged in and given a meeting number, answers onCallSuccess
 * and reports CONNECTED to the listener; without them it answers onCallFail. Camera, mic and layout
 * calls only keep their state; hangup reports DISCONNECTED to the listener.
 */
public class NemoSDK {

    private static final NemoSDK INSTANCE = new NemoSDK();
    private static final String LOCAL_VIDEO_STREAM_ID = "LocalPreviewID";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NemoSDKListener listener;
    private LayoutBuilder layoutBuilder;
    private boolean micMuted;
    private boolean videoMuted;
    private boolean cameraRequested;
    private boolean initialized;
    private boolean inCall;
    private String userName = "";
    private long userId;

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    /** 1: the front camera. */
    public static int defaultCameraId() {
        return 1;
    }

    public static String getLocalVideoStreamID() {
        return LOCAL_VIDEO_STREAM_ID;
    }

    /** A listener set while a call is up hears that the call is CONNECTED. */
    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
        if (inCall) {
            reportConnected();
        }
    }

    private void reportConnected() {
        final NemoSDKListener current = listener;
        if (current == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                current.onCallStateChange(NemoSDKListener.CallState.CONNECTED, "");
            }
        });
    }

    public void setLayoutBuilder(LayoutBuilder layoutBuilder) {
        this.layoutBuilder = layoutBuilder;
    }

    // a test sees what the app gave the XYLink call
    public LayoutBuilder getLayoutBuilder() {
        return layoutBuilder;
    }

    public void releaseLayout() {
        this.layoutBuilder = null;
    }

    /** Starts the SDK for the application; logins work only after it. */
    public void init(android.content.Context context) {
        initialized = context != null;
    }

    public void loginExternalAccount(final String displayName, final String externalUserId, final ConnectNemoCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || externalUserId == null || externalUserId.isEmpty()) {
                    callback.onFailed(NemoSDKErrorCode.SERVICE_UNAVAILABLE.getCode());
                    return;
                }
                userName = displayName == null ? "" : displayName;
                userId = 100000L + Math.abs((long) externalUserId.hashCode());
                LoginResponseData data = new LoginResponseData();
                data.setUserId(userId);
                data.setDisplayName(userName);
                callback.onSuccess(data, false);
            }
        });
    }

    public void makeCall(final String number, String password, final MakeCallResponse response) {
        if (response == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userId == 0L) {
                    response.onCallFail(NemoSDKErrorCode.SERVICE_UNAVAILABLE.getCode(), "not logged in");
                    return;
                }
                if (number == null || number.isEmpty()) {
                    response.onCallFail(NemoSDKErrorCode.SERVICE_UNAVAILABLE.getCode(), "no meeting number");
                    return;
                }
                inCall = true;
                response.onCallSuccess();
                reportConnected();
            }
        });
    }

    public void hangup() {
        inCall = false;
        final NemoSDKListener current = listener;
        if (current == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                current.onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, "hangup");
            }
        });
    }

    /** The logged-in name ("" before a login). */
    public String getUserName() {
        return userName;
    }

    /** The logged-in user id (0 before a login). */
    public long getUserId() {
        return userId;
    }

    public void requestCamera() {
        cameraRequested = true;
    }

    public void releaseCamera() {
        cameraRequested = false;
    }

    // a test sees what the app gave the XYLink call
    public boolean isCameraRequested() {
        return cameraRequested;
    }

    public void switchCamera(int cameraId) {
    }

    public void setOrientation(int orientation) {
    }

    public void setVideoMute(boolean mute) {
        this.videoMuted = mute;
    }

    // a test sees what the app gave the XYLink call
    public boolean isVideoMuted() {
        return videoMuted;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    /** mute: the microphone's new state; notify: tell the other side (no one here). */
    public void enableMic(boolean mute, boolean notify) {
        this.micMuted = mute;
    }
}

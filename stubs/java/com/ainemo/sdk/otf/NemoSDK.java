// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

import android.os.Handler;
import android.os.Looper;

/**
 * The video-call SDK facade. Nothing connects to a server: loginExternalAccount answers
 * onFailed(NemoSDKErrorCode.SERVICE_UNAVAILABLE) and makeCall answers onCallFail; camera, mic and
 * layout calls only keep their state; hangup reports DISCONNECTED to the listener.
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
    private int cameraId = defaultCameraId();
    private int orientation;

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

    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
    }

    public void setLayoutBuilder(LayoutBuilder layoutBuilder) {
        this.layoutBuilder = layoutBuilder;
    }

    public LayoutBuilder getLayoutBuilder() {
        return layoutBuilder;
    }

    public void releaseLayout() {
        this.layoutBuilder = null;
    }

    public void loginExternalAccount(String displayName, String externalUserId, final ConnectNemoCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(NemoSDKErrorCode.SERVICE_UNAVAILABLE.getCode());
            }
        });
    }

    public void makeCall(String number, String password, final MakeCallResponse response) {
        if (response == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onCallFail(NemoSDKErrorCode.SERVICE_UNAVAILABLE.getCode(), "XYLink service not available");
            }
        });
    }

    public void hangup() {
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

    /** Not logged in: no name. */
    public String getUserName() {
        return "";
    }

    /** Not logged in: 0. */
    public long getUserId() {
        return 0L;
    }

    public void requestCamera() {
        cameraRequested = true;
    }

    public void releaseCamera() {
        cameraRequested = false;
    }

    public boolean isCameraRequested() {
        return cameraRequested;
    }

    public void switchCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVideoMute(boolean mute) {
        this.videoMuted = mute;
    }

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

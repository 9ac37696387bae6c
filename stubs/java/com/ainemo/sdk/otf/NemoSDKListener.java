// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

import java.util.List;

/**
 * Call events of the SDK.
 */
public interface NemoSDKListener {

    enum CallState {
        CONNECTING, CONNECTED, MEDIA_CONNECTED, DISCONNECTING, DISCONNECTED
    }

    void onCallStateChange(CallState callState, String reason);

    void onRosterChange(RosterWrapper rosterWrapper);

    void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean localVideoMute);
}

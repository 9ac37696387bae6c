// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

import java.util.List;

/**
 * NemoSDKListener that ignores every event; override the ones needed.
 */
public class SimpleNemoSDkListener implements NemoSDKListener {

    @Override
    public void onCallStateChange(CallState callState, String reason) {
    }

    @Override
    public void onRosterChange(RosterWrapper rosterWrapper) {
    }

    @Override
    public void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean localVideoMute) {
    }
}

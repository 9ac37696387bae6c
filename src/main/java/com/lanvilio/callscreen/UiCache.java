/*
 * Process-wide store of the current call screen's UI toggles, such as mute, speaker, lock screen
 * and which panels are shown. release drops the instance, so the next instance() call returns
 * fresh defaults; code still holding the old object keeps its old values.
 */
package com.lanvilio.callscreen;

import java.util.concurrent.atomic.AtomicBoolean;

public class UiCache {
    /**
     * Starts false.
     */
    public AtomicBoolean needLoad = new AtomicBoolean();
    public boolean isLockScreen = false;
    public boolean isMuteAudio = false;
    public boolean isSpeakerOn = false;
    public boolean isMinimizeSmallWindow = false;
    public boolean isMuteLocalVideo = false;

    public boolean isShowDtmf = false;
    public boolean isShowStaticsFragment = false;

    public boolean isShowMoreFragment = false;
    public boolean isShowInviteMenuFragment = false;
    /**
     * The only toggle that defaults to on.
     */
    public boolean enableUnstableNetNotify = true;

    private static UiCache mInstance = null;

    public synchronized static UiCache instance() {
        if (mInstance == null) {
            mInstance = new UiCache();
        }

        return mInstance;
    }

    public static synchronized void release() {
        if(mInstance != null) {
            mInstance = null;
        }
    }
    
    private UiCache() {

    }
}

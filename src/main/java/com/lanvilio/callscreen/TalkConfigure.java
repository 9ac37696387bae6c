package com.lanvilio.callscreen;

/**
 * Switches of the call screen. An app subclasses it, changes the fields in its constructor and
 * passes it to LanvilioApi.initTalkConfig before the first call; the screen reads the fields
 * directly.
 */
public class TalkConfigure {
    /** 1 green floating audio window, anything else the blue one */
    public int UI_MODE = 0;

    /** TV layout of the call screen (also used when the device is a TV) */
    public boolean ENABLE_TV_UI = false;

    //region menu
    public boolean MENU_INVITE_VISIBLE = true;
    /**
     * Menu switches: false hides the entry. The screen reads the fields directly, so set them
     * before initTalkConfig.
     */
    public boolean MENU_UPGRADE_MEETING_VISIBLE = true;
    public boolean MENU_DTMF_VISIBLE = true;
    /** share the conference to other apps from the invite menu */
    public boolean IS_ENABLE_SHARE_CONFERENCE = true;
    /** invite Skype for Business (Lync) users, YMS accounts only */
    public boolean ENABLE_SFB_INVITE = false;
    //endregion

    //region behaviour
    /** the ringing screen may be minimized to a floating window */
    public boolean IS_ALLOW_INCOMING_MINIMIZE = false;
    /** an audio call follows the sensor orientation; otherwise it stays portrait */
    public boolean IS_ALLOW_AUDIO_AUTO_SCREEN_ORIENTATION = false;
    /** the proximity sensor turns the screen off and the speaker off in audio calls */
    public boolean IS_ENABLE_AUDIO_PROXIMITY_SPEAKER_OFF = true;
    /** the screen is kept at automatic brightness during a call */
    public boolean IS_ENABLE_AUTO_BRIGHTNESS_MODE = false;
    /** a meeting with nobody else in it shows the single-user layout */
    public boolean IS_ENABLE_SINGLE_MODE = false;
    //endregion

    //region video call, landscape: what the full-screen mode hides
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAVIGATION_BAR = true;
    /**
     * In landscape full-screen video, each HIDE switch set true removes that element and false
     * keeps it visible.
     */
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_SYSTEM = true;
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAME = false;
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_TIMER = false;
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_CAMERA = false;
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_LOCK_SCREEN = false;
    public boolean IS_ALLOW_VIDEO_LANDSCAP_HIDE_TOGGLE_SCREEN = false;
    //endregion

    //region video call, portrait: what the full-screen mode hides
    public boolean IS_ALLOW_VIDEO_PORTRAIT_HIDE_SYSTEM = false;
    /**
     * Portrait counterparts. This set has no navigation bar or lock screen switch, unlike the
     * landscape one.
     */
    public boolean IS_ALLOW_VIDEO_PORTRAIT_HIDE_NAME = false;
    public boolean IS_ALLOW_VIDEO_PORTRAIT_HIDE_TIMER = false;
    public boolean IS_ALLOW_VIDEO_PORTRAIT_HIDE_CAMERA = false;
    public boolean IS_ALLOW_VIDEO_PORTRAIT_HIDE_TOGGLE_SCREEN = false;
    //endregion

    public TalkConfigure() {
    }
}

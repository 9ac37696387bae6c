/*
 * Keeps the call screen's process-wide switches as static fields. Each switch has a static getter
 * and setter that read or write the field directly, with no checks or locking, so a value set
 * anywhere applies to every later reader. The audio switches start with proximity screen-off
 * disabled and auto-rotation allowed. In video, the landscape hide switches start true and the
 * portrait ones start false. Two constants and a list of device strings complete the settings.
 */
package com.lanvilio.callscreen;

/**
 * TalkUI对外接口配置类
 */

public class Config {
    /**
     * Compile-time constant, so Java inlines it into the code that reads it; changing it means
     * rebuilding those readers, not setting it at runtime.
     */
    public static final boolean DEBUG_TOUCH_FLOW = true;

    /**
     * 屏上按键手动消失时间
     */
    public final static long VOLUMN_WINDOW_DISMISS_DELAY = 700;


    // ------------------- 是否开启音频的能力配置 ---------------------------------------
    /**
     * 是否开启接近传感器熄屏功能, 默认关闭
     */
    public static boolean mIsEnableAudioProximitySpeakerOff = false;
    /**
     * Reads the shared static field on every call, so a value stored through the setter below is
     * seen by all later callers.
     */
    public static boolean isEnableAudioProximitySpeakerOff() {
        return mIsEnableAudioProximitySpeakerOff;
    }
    /**
     * Overwrites the flag for the whole process; nothing in this class resets it, so it keeps the
     * last value set.
     */
    public static void setIsEnableAudioProximitySpeakerOff(boolean isEnableAudioProximitySpeakerOff) {
        mIsEnableAudioProximitySpeakerOff = isEnableAudioProximitySpeakerOff;
    }

    /**
     * 是否开启音频的自动转屏
     */
    public static boolean mIsAllowAudioAutoScreenOrientation = true;
    /**
     * Defaults to true, so audio calls may rotate unless a host turns this off.
     */
    public static boolean isAllowAudioAutoScreenOrientation() {
        return mIsAllowAudioAutoScreenOrientation;
    }
    /**
     * Stores the value as given; there is no per-call scope, so it also affects calls started
     * later.
     */
    public static void setIsAllowAudioAutoScreenOrientation(boolean isAllowAudioAutoScreenOrientation) {
        mIsAllowAudioAutoScreenOrientation = isAllowAudioAutoScreenOrientation;
    }


    // ---------------- 是否开启视频的能力开关 --------------------------
    /**
     * 视频横屏网络质量下，锁屏按钮是否隐藏的配置, 默认隐藏
     */
    public static boolean  mIsAllowVideoLandscapHideLockScreen = true;
    /**
     * The landscape flags all start true, so each landscape element stays hidden until a setter
     * passes false.
     */
    public static boolean isAllowVideoLandscapHideLockScreen() {
        return mIsAllowVideoLandscapHideLockScreen;
    }
    /**
     * Takes the hide value directly: true hides the lock-screen button, false shows it.
     */
    public static void setIsAllowVideoLandscapHideLockScreen(boolean isHideLockScreen) {
        mIsAllowVideoLandscapHideLockScreen = isHideLockScreen;
    }

    /**
     * 视频横屏网络质量下，切换Camera按钮是否隐藏的配置, 默认隐藏
     */
    public static boolean  mIsAllowVideoLandscapHideToggleScreen = true;
    public static boolean isAllowVideoLandscapHideToggleScreen() {
        return mIsAllowVideoLandscapHideToggleScreen;
    }
    /**
     * Passing false keeps the camera-switch button visible in landscape.
     */
    public static void setIsAllowVideoLandscapHideToggleScreen(boolean isHideToggleScreen) {
        mIsAllowVideoLandscapHideToggleScreen = isHideToggleScreen;
    }

    /**
     * 视频横屏下，相机按钮是否隐藏的配置, 默认隐藏
     */
    public static boolean  mIsAllowVideoLandscapHideCamera = true;
    public static boolean isAllowVideoLandscapHideCamera() {
        return mIsAllowVideoLandscapHideCamera;
    }
    /**
     * Same pattern as the other landscape setters: true means hide.
     */
    public static void setIsAllowVideoLandscapHideCamera(boolean isHideCamera) {
        mIsAllowVideoLandscapHideCamera = isHideCamera;
    }

    /**
     * 视频横屏下，联系人名字是否隐藏的配置, 默认隐藏
     */
    public static boolean  mIsAllowVideoLandscapHideName= true;
    public static boolean isAllowVideoLandscapHideName() {
        return mIsAllowVideoLandscapHideName;
    }
    /**
     * Setting false shows the contact name in landscape.
     */
    public static void setIsAllowVideoLandscapHideName(boolean isHideName) {
        mIsAllowVideoLandscapHideName = isHideName;
    }

    /**
     * 视频横屏下，通话时间是否隐藏的配置, 默认隐藏
     */
    public static boolean  mIsAllowVideoLandscapHideTimer = true;
    public static boolean isAllowVideoLandscapHideTimer() {
        return mIsAllowVideoLandscapHideTimer;
    }
    /**
     * Setting false shows the call timer in landscape.
     */
    public static void setIsAllowVideoLandscapHideTimer(boolean isHideTimer) {
        mIsAllowVideoLandscapHideTimer = isHideTimer;
    }
    /**
     * 视频横屏下，是否隐藏系统状态栏
     */
    public static boolean  mIsAllowVideoLandscapHideSystem = true;
    /**
     * Unlike most landscape switches, its comment gives no default, but the field starts true.
     */
    public static boolean isAllowVideoLandscapHideSystem() {
        return mIsAllowVideoLandscapHideSystem;
    }
    public static void setIsAllowVideoLandscapHideSystem(boolean isVideoLandscapHideSystem) {
        mIsAllowVideoLandscapHideSystem = isVideoLandscapHideSystem;
    }

    /**
     * 视频横屏下，返回按钮是否隐藏的配置, 默认隐藏
     */
    public static boolean  mIsAllowVideoLandscapHideNavigationBar = true;
    /**
     * True by default, so the navigation bar is hidden in landscape unless changed.
     */
    public static boolean isAllowVideoLandscapHideNavigationBar() {
        return mIsAllowVideoLandscapHideNavigationBar;
    }
    public static void setIsAllowVideoLandscapHideNavigationBar(boolean isHide) {
        mIsAllowVideoLandscapHideNavigationBar = isHide;
    }

    // 视频竖屏下的按钮

    /**
     * 视频竖屏网络质量下，切换Camera按钮是否隐藏的配置, 默认显示
     */
    public static boolean  mIsAllowVideoPortraitHideToggleScreen = false;
    /**
     * The portrait flags all start false, the opposite of the landscape group, so portrait shows
     * every element until a setter passes true.
     */
    public static boolean isAllowVideoPortraitHideToggleScreen() {
        return mIsAllowVideoPortraitHideToggleScreen;
    }
    public static void setIsAllowVideoPortraitHideToggleScreen(boolean isVideoPortraitHideToggleScreen) {
        mIsAllowVideoPortraitHideToggleScreen = isVideoPortraitHideToggleScreen;
    }

    /**
     * 视频竖屏下，通话时间是否隐藏的配置, 默认显示
     */
    public static boolean  mIsAllowVideoPortraitHideTimer = false;
    public static boolean isAllowVideoPortraitHideTimer() {
        return mIsAllowVideoPortraitHideTimer ;
    }
    /**
     * True hides the call timer in portrait.
     */
    public static void setIsAllowVideoPortraitHideTimer(boolean isVideoPortraitHideTimer) {
        mIsAllowVideoPortraitHideTimer = isVideoPortraitHideTimer;
    }

    /**
     * 视频竖屏下，联系人名字是否隐藏的配置, 默认显示
     */
    public static boolean  mIsAllowVideoPortraitHideName = false;
    public static boolean isAllowVideoPortraitHideName() {
        return mIsAllowVideoPortraitHideName;
    }
    /**
     * True hides the contact name in portrait.
     */
    public static void setIsAllowVideoPortraitHideName(boolean isVideoPortraitHideName) {
        mIsAllowVideoPortraitHideName = isVideoPortraitHideName;
    }

    /**
     * 视频竖屏下，相机按钮是否隐藏的配置, 默认显示
     */
    public static boolean  mIsAllowVideoPortraitHideCamera= false;
    public static boolean isAllowVideoPortraitHideCamera() {
        return mIsAllowVideoPortraitHideCamera;
    }
    /**
     * True hides the camera button in portrait.
     */
    public static void setIsAllowVideoPortraitHideCamera(boolean isVideoPortraitHideCamera) {
        mIsAllowVideoPortraitHideCamera = isVideoPortraitHideCamera;
    }

    /**
     * 视频竖屏下, 是否隐藏系统状态栏
     */
    public static boolean  mIsAllowVideoPortraitHideSystem= false;
    public static boolean isAllowVideoPortraitHideSystem() {
        return mIsAllowVideoPortraitHideSystem;
    }
    /**
     * True hides the system status bar in portrait; it is independent of the landscape status-bar
     * flag.
     */
    public static void setIsAllowVideoPortraitHideSystem(boolean isPortraitHideSystem) {
        mIsAllowVideoPortraitHideSystem = isPortraitHideSystem;
    }




//----------------------当前不支持屏幕最小化的机型---------------------------------------
    /**
     * 当前不支持屏幕最小化的机型
     */
    public static String[] NOT_SUPPORT_MINIZE_DEVICES = new String[]{
            "Xiaomi/MI PAD", //小米平板
    };
//--------------------------------------------------------------------------------------

}

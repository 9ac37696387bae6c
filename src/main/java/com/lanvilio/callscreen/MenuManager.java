/*
 * Builds the in-call button menu overlay and decides which buttons it shows. A caller chains the
 * setters to record the layout mode (TV, portrait, video, meeting, SDK) and the listeners. It then
 * calls inflateMenu, which adds one of three layouts to a given container and binds the buttons.
 * Last it calls updateMenu, which runs one of twelve visibility routines chosen by the flags. The
 * listeners must be set before inflateMenu, and updateMenu must come after it, because the
 * routines write to the button fields that bindView fills. Each button is toggled together with
 * its wrapping container, so a slot can stay in the layout while the button inside it is gone.
 */
package com.lanvilio.callscreen;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.CallSession;

public class MenuManager {

    /**
     * Mode flags filled by the chained setters. isTv and isPortrait pick the layout in
     * inflateMenu; all four of isTv, isPortrait, isVideo and isMeeting pick the routine in
     * updateMenu. isSdk only affects the minimize button.
     */
    private boolean isPortrait, isMeeting, isVideo, isSdk, isTv;
    /**
     * Copied from the cached call session in the constructor and left at 0 when no session is
     * cached. In the phone meeting menus a value of 1 shows hands-up in place of mute; in the
     * point-to-point menus it is one of the conditions for showing invite.
     */
    private int mAccountId;
    private int mConferencePattern;
    private CallManager mCallManager;
    /**
     * Configuration object fetched once, when the instance is created. Its flags gate invite, dtmf
     * and the navigation-bar margin.
     */
    private TalkConfigure mCfg = TalkManager.getCfg();

    //Menu
    public Button dtmf, more, hangup, handsup, invite, memberList, hideSmallVideo, minimize, signal;
    public ToggleButton mute, stopMyVideo, switchSpeaker;

    /**
     * Wrapper views around the buttons, also looked up in bindView. The routines set a container
     * and its button separately, so an empty slot can remain visible.
     */
    public ViewGroup containerStopMyVideo, containerMinimize, containerMute, containerDtmf, containerMore,
            containerHangup, containerHandsup, containerInvite, containerMemberList, containerHideSmallVideo, containerSwitchSpeaker, containerSignal;

    /**
     * Stored by the setters and copied onto the views only inside bindView, so they must be set
     * before inflateMenu to take effect.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private View.OnClickListener mOnClickListener;
    /**
     * Container the menu is added to. bindView searches the whole layer by id, not only the newly
     * inflated menu view.
     */
    public ViewGroup mMenuLayer;
    private Activity mActivity;

    /**
     * The constructor is private, so every instance comes from here and reads the cached call
     * session at the moment it is created.
     */
    public static MenuManager create() {
        return new MenuManager();
    }

    private MenuManager() {
        // Uses the singleton call manager. Without a cached session mAccountId keeps its default
        // 0, which every account test in the routines treats like any value other than 1.
        mCallManager = CallManager.getInstance();
        CallSession session = mCallManager.getCacheSession();
        if (session != null) {
            mAccountId = session.accountId;
        }
    }


    /**
     * Each setter returns this so the configuration can be chained, e.g.
     * create().setPortrait(true).setVideo(false).inflateMenu(layer, activity).updateMenu()
     * (updateMenu returns nothing, so it ends the chain).
     */
    public MenuManager setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
        return this;
    }

    public MenuManager setMeeting(boolean meeting) {
        isMeeting = meeting;
        return this;
    }

    public MenuManager setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    public MenuManager setSdk(boolean sdk) {
        isSdk = sdk;
        return this;
    }

    public MenuManager setTv(boolean tv) {
        isTv = tv;
        return this;
    }

    public MenuManager setConferencePattern(int conferencePattern) {
        mConferencePattern = 3;
        return this;
    }

    /**
     * Only takes effect if called before inflateMenu, because bindView reads this field once.
     */
    public MenuManager setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
        return this;
    }

    /**
     * Only takes effect if called before inflateMenu; bindView attaches this listener to every
     * button it finds.
     */
    public MenuManager setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public MenuManager inflateMenu(ViewGroup menuLayer, Activity activity) {
        // Logs the current flags through toString, so the chosen layout can be matched to its
        // configuration.
        YLog.i("TalkingFragment", "initMenuOverlay " + toString());
        LayoutInflater mInflater = LayoutInflater.from(activity);
        mMenuLayer = menuLayer;
        mActivity = activity;
        //初始化菜单View
        View mainMenuInOverlay = null;
        // Picks one of three layouts: tk_menu_tv on TV, tk_menu_double_line in non-TV portrait,
        // and tk_menu in non-TV landscape. Inflating with attachToRoot false builds layout params
        // from the XML that can be adjusted before addView.
        if (!isTv) {
            if (isPortrait) {
                mainMenuInOverlay = LayoutInflater.from(activity).inflate(R.layout.tk_menu_double_line, mMenuLayer, false);
                // Because inflate is given a root, the params are built by that root, so this cast
                // only succeeds when menuLayer produces FrameLayout params.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainMenuInOverlay.getLayoutParams();
                mMenuLayer.addView(mainMenuInOverlay, params);
            } else {
                mainMenuInOverlay = mInflater.inflate(R.layout.tk_menu, mMenuLayer, false);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainMenuInOverlay.getLayoutParams();
                // When the config does not allow hiding the navigation bar in landscape, the right
                // margin is set to the bar height so the buttons are not covered. Otherwise it is
                // forced to 0, which overrides any right margin set in the XML.
                if (!mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAVIGATION_BAR) {
                    //为导航栏预留右边距
                    params.rightMargin = DisplayUtils.getNavigationBarHeight(activity, isPortrait);
                } else {
                    params.rightMargin = 0;
                }
                mMenuLayer.addView(mainMenuInOverlay, params);
            }

        } else {
            mainMenuInOverlay = mInflater.inflate(R.layout.tk_menu_tv, mMenuLayer, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainMenuInOverlay.getLayoutParams();
            // The TV path passes false for portrait, so the bar height is asked for as if the
            // screen were landscape, whatever isPortrait holds.
            if (!mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAVIGATION_BAR) {
                //为导航栏预留右边距
                params.rightMargin = DisplayUtils.getNavigationBarHeight(activity, false);
            } else {
                params.rightMargin = 0;
            }
            mMenuLayer.addView(mainMenuInOverlay, params);
        }
        // Runs after addView so that findViewById on the layer can reach the views just added.
        bindView();
        return this;
    }

    public void updateMenu() {
        // Dispatch order is isTv, then isPortrait (on phones only), then isVideo, then isMeeting;
        // isPortrait is ignored on TV. The TV routines hide only the containers of more, member
        // list, minimize and invite, and leave hideSmallVideo and signal unchanged.
        if (isTv) {
            if (isVideo) {//会议/点对点视频
                if (isMeeting) {
                    initTvVideoMeetingMenu();
                } else {
                    initTvVideoNormalMenu();
                }
            } else {//会议/点对点语音
                if (isMeeting) {
                    initTvAudioMeetingMenu();
                } else {
                    initTvAudioNormalMenu();
                }
            }
        } else {
            if (isPortrait) {
                if (isVideo) {//会议/点对点视频
                    if (isMeeting) {//会议视频
                        initPortaitVideoMeetingMenu();
                    } else {//点对点视频
                        initPortaitVideoNormalMenu();
                    }
                } else {//会议/点对点语音
                    if (isMeeting) {//会议语音
                        initPortaitAudioMeetingMenu();
                    } else {//点对点语音
                        initPortaitAudioNormalMenu();
                    }
                }
            } else {//横版
                if (isVideo) {//会议/点对点视频
                    if (isMeeting) {//会议视频
                        initLandscapeVideoMeetingMenu();
                    } else {//点对点视频
                        initLandscapeVideoNormalMenu();
                    }
                } else {//会议/点对点语音
                    if (isMeeting) {//会议语音
                        initLandscapeAudioMeetingMenu();
                    } else {//点对点语音
                        initLandscapeAudioNormalMenu();
                    }
                }
            }
        }
    }


    private void bindView() {
        // Mute, camera, speaker, dtmf, more, minimize, hideSmallVideo and signal are null-checked,
        // so a layout may leave them out. Hangup, hands-up, invite and member list get their
        // listeners without a check, so every layout used must contain those ids.
        mute = mMenuLayer.findViewById(R.id.mute);
        if (mute != null) {
            mute.setOnClickListener(mOnClickListener);
            mute.setOnFocusChangeListener(mOnFocusChangeListener);
        }
        stopMyVideo = mMenuLayer.findViewById(R.id.mute_video);
        if (stopMyVideo != null) {
            // The toggle starts from the call manager's current camera mute state, so a rebuilt
            // menu matches the ongoing call.
            stopMyVideo.setChecked(mCallManager.getCameraMuteState());
            stopMyVideo.setOnClickListener(mOnClickListener);
            stopMyVideo.setOnFocusChangeListener(mOnFocusChangeListener);
        }

        switchSpeaker = mMenuLayer.findViewById(R.id.switchSpeaker);
        if (switchSpeaker != null) {
            switchSpeaker.setOnClickListener(mOnClickListener);
            switchSpeaker.setOnFocusChangeListener(mOnFocusChangeListener);
        }
        dtmf = mMenuLayer.findViewById(R.id.dtmf);
        if (dtmf != null) {
            dtmf.setOnClickListener(mOnClickListener);
            dtmf.setOnFocusChangeListener(mOnFocusChangeListener);
        }

        more = mMenuLayer.findViewById(R.id.more);
        if (more != null) {
            more.setOnClickListener(mOnClickListener);
            more.setOnFocusChangeListener(mOnFocusChangeListener);
        }

        minimize = mMenuLayer.findViewById(R.id.minimize);
        if (minimize != null) {
            minimize.setOnClickListener(mOnClickListener);
            minimize.setOnFocusChangeListener(mOnFocusChangeListener);
        }

        hangup = mMenuLayer.findViewById(R.id.hangup);
        hangup.setOnClickListener(mOnClickListener);
        hangup.setOnFocusChangeListener(mOnFocusChangeListener);

        handsup = mMenuLayer.findViewById(R.id.handup);
        handsup.setOnClickListener(mOnClickListener);
        handsup.setOnFocusChangeListener(mOnFocusChangeListener);

        hideSmallVideo = mMenuLayer.findViewById(R.id.hideSmallVideo);
        if (hideSmallVideo != null) {
            hideSmallVideo.setOnClickListener(mOnClickListener);
            hideSmallVideo.setOnFocusChangeListener(mOnFocusChangeListener);
        }

        signal = mMenuLayer.findViewById(R.id.btn_statistic);
        if (signal != null) {
            signal.setOnClickListener(mOnClickListener);
            signal.setOnFocusChangeListener(mOnFocusChangeListener);
        }


        // Invite and member list get only the click listener; they are not given the focus
        // listener.
        invite = mMenuLayer.findViewById(R.id.invite);
        invite.setOnClickListener(mOnClickListener);

        memberList = mMenuLayer.findViewById(R.id.members);
        memberList.setOnClickListener(mOnClickListener);

        // Containers are stored as found. containerHideSmallVideo is the only one the routines
        // test for null before use.
        containerDtmf = mMenuLayer.findViewById(R.id.dtmf_container);
        containerHandsup = mMenuLayer.findViewById(R.id.handup_container);
        containerHangup = mMenuLayer.findViewById(R.id.hangup_container);
        containerInvite = mMenuLayer.findViewById(R.id.invite_container);
        containerMemberList = mMenuLayer.findViewById(R.id.members_container);
        containerMute = mMenuLayer.findViewById(R.id.mute_container);
        containerStopMyVideo = mMenuLayer.findViewById(R.id.stopVideo_container);
        containerSwitchSpeaker = mMenuLayer.findViewById(R.id.switchSpeaker_container);
        containerMore = mMenuLayer.findViewById(R.id.more_container);
        containerHideSmallVideo = mMenuLayer.findViewById(R.id.hideSmallVideo_container);
        containerSignal = mMenuLayer.findViewById(R.id.btn_statistic_container);
        containerMinimize = mMenuLayer.findViewById(R.id.minimize_container);
    }

    //竖版会议语音菜单
    private void initPortaitAudioMeetingMenu() {
        // Account id 1 shows hands-up in place of mute; any other id, including the default 0,
        // shows mute. As an audio menu it shows speaker and dtmf and hides the camera toggle.
        if (mAccountId != 1) {
            containerMute.setVisibility(View.VISIBLE);
            mute.setVisibility(View.VISIBLE);
            containerHandsup.setVisibility(View.GONE);
            handsup.setVisibility(View.GONE);
        } else {
            containerMute.setVisibility(View.GONE);
            mute.setVisibility(View.GONE);
            containerHandsup.setVisibility(View.VISIBLE);
            handsup.setVisibility(View.VISIBLE);
        }
        containerStopMyVideo.setVisibility(View.GONE);
        stopMyVideo.setVisibility(View.GONE);
        containerSwitchSpeaker.setVisibility(View.VISIBLE);
        switchSpeaker.setVisibility(View.VISIBLE);
        containerDtmf.setVisibility(View.VISIBLE);
        dtmf.setVisibility(View.VISIBLE);

        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);


        // Here the invite container is visible in both branches and only the button changes, so
        // the slot keeps its place in the double-line layout. The button needs the config flag and
        // the lobby check to pass together.
        if (mCfg.MENU_INVITE_VISIBLE && !mCallManager.isWaitingInLobby()) {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.VISIBLE);
        } else {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.GONE);
        }

        // The member list button is hidden for a cast viewer or while waiting in the lobby, but
        // its container stays visible.
        if (mCallManager.isCastviewer() || mCallManager.isWaitingInLobby()) {
            containerMemberList.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.GONE);
        } else {
            containerMemberList.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.VISIBLE);
        }

        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);

            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
        }
        // In a portrait audio meeting the minimize slot and button are both removed.
        containerMinimize.setVisibility(View.GONE);
        minimize.setVisibility(View.GONE);
    }

    //竖版会议视频菜单
    private void initPortaitVideoMeetingMenu() {
        // Same mute/hands-up swap by account id as the audio meeting menu. As a video menu it
        // shows the camera toggle and more, and hides speaker and dtmf.
        if (mAccountId != 1) {
            containerMute.setVisibility(View.VISIBLE);
            mute.setVisibility(View.VISIBLE);
            containerHandsup.setVisibility(View.GONE);
            handsup.setVisibility(View.GONE);
        } else {
            containerMute.setVisibility(View.GONE);
            mute.setVisibility(View.GONE);
            containerHandsup.setVisibility(View.VISIBLE);
            handsup.setVisibility(View.VISIBLE);
        }
        containerStopMyVideo.setVisibility(View.VISIBLE);
        stopMyVideo.setVisibility(View.VISIBLE);

        containerSwitchSpeaker.setVisibility(View.GONE);
        switchSpeaker.setVisibility(View.GONE);
        containerDtmf.setVisibility(View.GONE);
        dtmf.setVisibility(View.GONE);

        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);


        // The container is shown unconditionally; only the button depends on the config flag and
        // the lobby state.
        containerInvite.setVisibility(View.VISIBLE);
        if (mCfg.MENU_INVITE_VISIBLE && !mCallManager.isWaitingInLobby()) {
            invite.setVisibility(View.VISIBLE);
        } else {
            invite.setVisibility(View.GONE);
        }

        // The member list is removed outright here, unlike the portrait audio meeting menu, where
        // it depends on the cast-viewer and lobby state.
        containerMemberList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);

        containerMinimize.setVisibility(View.VISIBLE);
        // The button is hidden for SDK use or when isSupportMinimize finds the device on its list;
        // the container stays visible. E.g. isSdk false and an unlisted device gives VISIBLE.
        minimize.setVisibility(isSdk || !isSupportMinimize() ? View.GONE : View.VISIBLE);
        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);

            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
            minimize.setVisibility(View.GONE);
        }

    }

    //竖版P2P语音菜单
    private void initPortaitAudioNormalMenu() {
        // Point-to-point audio always shows mute and hides hands-up, whatever the account id.
        containerMute.setVisibility(View.VISIBLE);
        mute.setVisibility(View.VISIBLE);
        containerStopMyVideo.setVisibility(View.GONE);
        stopMyVideo.setVisibility(View.GONE);
        containerSwitchSpeaker.setVisibility(View.VISIBLE);
        switchSpeaker.setVisibility(View.VISIBLE);
        containerDtmf.setVisibility(View.VISIBLE);
        dtmf.setVisibility(View.VISIBLE);
        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        containerHandsup.setVisibility(View.GONE);
        handsup.setVisibility(View.GONE);

        // Three conditions must all hold to show the invite button: account id 1, meeting support
        // reported by ScheduleManager, and the MENU_UPGRADE_MEETING_VISIBLE flag. The container
        // stays visible in every case.
        if (mAccountId == 1 && ScheduleManager.getInstance().isSupportMeeting()) {
            containerInvite.setVisibility(View.VISIBLE);
            if (mCfg.MENU_UPGRADE_MEETING_VISIBLE) {
                invite.setVisibility(View.VISIBLE);
            } else {
                invite.setVisibility(View.GONE);
            }
        } else {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.GONE);
        }

        containerMemberList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);

        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);

            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
        }
        // The slot is kept, but the minimize button is hidden in portrait point-to-point audio
        // whatever isSdk or the device is.
        containerMinimize.setVisibility(View.VISIBLE);
        minimize.setVisibility(View.GONE);
    }

    //竖版P2P视频菜单
    private void initPortaitVideoNormalMenu() {
        // Same set as point-to-point audio, except that the camera toggle and more replace speaker
        // and dtmf.
        containerMute.setVisibility(View.VISIBLE);
        mute.setVisibility(View.VISIBLE);

        containerStopMyVideo.setVisibility(View.VISIBLE);
        stopMyVideo.setVisibility(View.VISIBLE);
        containerSwitchSpeaker.setVisibility(View.GONE);
        switchSpeaker.setVisibility(View.GONE);
        containerDtmf.setVisibility(View.GONE);
        dtmf.setVisibility(View.GONE);
        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);
        containerHandsup.setVisibility(View.GONE);
        handsup.setVisibility(View.GONE);


        // Same three-condition invite rule as the portrait point-to-point audio menu, with the
        // container kept visible.
        if (mAccountId == 1 && ScheduleManager.getInstance().isSupportMeeting()) {
            containerInvite.setVisibility(View.VISIBLE);
            if (mCfg.MENU_UPGRADE_MEETING_VISIBLE) {
                invite.setVisibility(View.VISIBLE);
            } else {
                invite.setVisibility(View.GONE);
            }
        } else {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.GONE);
        }


        containerMemberList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);

        // The same SDK and device test as the portrait video meeting menu decides the minimize
        // button; its container stays visible.
        containerMinimize.setVisibility(View.VISIBLE);
        minimize.setVisibility(isSdk || !isSupportMinimize() ? View.GONE : View.VISIBLE);

        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);
            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
            minimize.setVisibility(View.GONE);
        }
    }

    //横版P2P视频菜单
    private void initLandscapeVideoNormalMenu() {
        // Landscape point-to-point video. Unlike portrait, invite and minimize hide their
        // containers together with the buttons, so those slots drop out of the single-row layout.
        containerMute.setVisibility(View.VISIBLE);
        mute.setVisibility(View.VISIBLE);

        containerStopMyVideo.setVisibility(View.VISIBLE);
        stopMyVideo.setVisibility(View.VISIBLE);
        containerSwitchSpeaker.setVisibility(View.GONE);
        switchSpeaker.setVisibility(View.GONE);
        containerDtmf.setVisibility(View.GONE);
        dtmf.setVisibility(View.GONE);
        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);
        containerHandsup.setVisibility(View.GONE);
        handsup.setVisibility(View.GONE);


        // The three conditions are tested together. E.g. flag true and account 1 but no meeting
        // support hides both the container and the button.
        if (mCfg.MENU_UPGRADE_MEETING_VISIBLE && mAccountId == 1 && ScheduleManager.getInstance().isSupportMeeting()) {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.VISIBLE);
        } else {
            containerInvite.setVisibility(View.GONE);
            invite.setVisibility(View.GONE);
        }


        containerMemberList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);

        // isSupportMinimize is called for both lines, scanning the device list each time. Both
        // views end up with the same visibility.
        containerMinimize.setVisibility(isSdk || !isSupportMinimize() ? View.GONE : View.VISIBLE);
        minimize.setVisibility(isSdk || !isSupportMinimize() ? View.GONE : View.VISIBLE);

        // With isTv set, this branch shows hideSmallVideo and signal and removes minimize
        // entirely.
        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.VISIBLE);
            hideSmallVideo.setVisibility(View.VISIBLE);
            containerSignal.setVisibility(View.VISIBLE);
            signal.setVisibility(View.VISIBLE);
            containerMinimize.setVisibility(View.GONE);
            minimize.setVisibility(View.GONE);
        }
    }

    //横版会议语音菜单
    private void initLandscapeAudioMeetingMenu() {
        // Landscape audio meeting: the same account swap of mute and hands-up, with speaker and
        // dtmf shown and the camera toggle hidden.
        if (mAccountId != 1) {
            containerMute.setVisibility(View.VISIBLE);
            mute.setVisibility(View.VISIBLE);
            containerHandsup.setVisibility(View.GONE);
            handsup.setVisibility(View.GONE);
        } else {
            containerMute.setVisibility(View.GONE);
            mute.setVisibility(View.GONE);
            containerHandsup.setVisibility(View.VISIBLE);
            handsup.setVisibility(View.VISIBLE);
        }
        containerStopMyVideo.setVisibility(View.GONE);
        stopMyVideo.setVisibility(View.GONE);
        containerSwitchSpeaker.setVisibility(View.VISIBLE);
        switchSpeaker.setVisibility(View.VISIBLE);
        containerDtmf.setVisibility(View.VISIBLE);
        dtmf.setVisibility(View.VISIBLE);
        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);

        // Unlike the portrait version, the container is hidden along with the button, so the slot
        // disappears.
        if (mCfg.MENU_INVITE_VISIBLE && !mCallManager.isWaitingInLobby()) {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.VISIBLE);
        } else {
            containerInvite.setVisibility(View.GONE);
            invite.setVisibility(View.GONE);
        }

        // Members are shown unless the user is a cast viewer or waiting in the lobby; the
        // container follows the button here.
        if (mCallManager.isCastviewer() || mCallManager.isWaitingInLobby()) {
            containerMemberList.setVisibility(View.GONE);
            memberList.setVisibility(View.GONE);
        } else {
            containerMemberList.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.VISIBLE);
        }
        // Minimize is removed entirely in landscape audio meetings.
        containerMinimize.setVisibility(View.GONE);
        minimize.setVisibility(View.GONE);

        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);
            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
        }
    }

    //横版会议视频菜单
    private void initLandscapeVideoMeetingMenu() {
        // Landscape video meeting: the account swap as in the other meeting menus, with the camera
        // toggle and more replacing speaker and dtmf.
        if (mAccountId != 1) {
            containerMute.setVisibility(View.VISIBLE);
            mute.setVisibility(View.VISIBLE);
            containerHandsup.setVisibility(View.GONE);
            handsup.setVisibility(View.GONE);
        } else {
            containerMute.setVisibility(View.GONE);
            mute.setVisibility(View.GONE);
            containerHandsup.setVisibility(View.VISIBLE);
            handsup.setVisibility(View.VISIBLE);
        }
        containerStopMyVideo.setVisibility(View.VISIBLE);
        stopMyVideo.setVisibility(View.VISIBLE);
        containerSwitchSpeaker.setVisibility(View.GONE);
        switchSpeaker.setVisibility(View.GONE);
        containerDtmf.setVisibility(View.GONE);
        dtmf.setVisibility(View.GONE);
        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);

        // The invite rule is the same as in the landscape audio meeting, hiding the container with
        // the button.
        if (mCfg.MENU_INVITE_VISIBLE && !mCallManager.isWaitingInLobby()) {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.VISIBLE);
        } else {
            containerInvite.setVisibility(View.GONE);
            invite.setVisibility(View.GONE);
        }
        // The member list is always removed in the landscape video meeting, whatever the lobby
        // state.
        containerMemberList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);

        // Both views follow the same SDK and device test. E.g. isSdk true hides both, whatever the
        // device.
        containerMinimize.setVisibility(isSdk || !isSupportMinimize() ? View.GONE : View.VISIBLE);
        minimize.setVisibility(isSdk || !isSupportMinimize() ? View.GONE : View.VISIBLE);

        // With isTv set this branch forces the minimize container visible but its button hidden,
        // after the lines above.
        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);
            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);

            containerMinimize.setVisibility(View.VISIBLE);
            minimize.setVisibility(View.GONE);
        }
    }

    //横版P2P语音菜单
    private void initLandscapeAudioNormalMenu() {
        // Landscape point-to-point audio: mute, speaker, dtmf and hangup are shown; the camera
        // toggle, more and hands-up are hidden.
        containerMute.setVisibility(View.VISIBLE);
        mute.setVisibility(View.VISIBLE);
        containerStopMyVideo.setVisibility(View.GONE);
        stopMyVideo.setVisibility(View.GONE);
        containerSwitchSpeaker.setVisibility(View.VISIBLE);
        switchSpeaker.setVisibility(View.VISIBLE);
        containerDtmf.setVisibility(View.VISIBLE);
        dtmf.setVisibility(View.VISIBLE);
        containerHangup.setVisibility(View.VISIBLE);
        hangup.setVisibility(View.VISIBLE);
        containerMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        containerHandsup.setVisibility(View.GONE);
        handsup.setVisibility(View.GONE);
        // The three-condition invite rule, hiding the container as well when any condition fails.
        if (mCfg.MENU_UPGRADE_MEETING_VISIBLE && mAccountId == 1 && ScheduleManager.getInstance().isSupportMeeting()) {
            containerInvite.setVisibility(View.VISIBLE);
            invite.setVisibility(View.VISIBLE);
        } else {
            containerInvite.setVisibility(View.GONE);
            invite.setVisibility(View.GONE);
        }

        containerMemberList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);

        // Minimize is removed here regardless of isSdk or the device.
        containerMinimize.setVisibility(View.GONE);
        minimize.setVisibility(View.GONE);

        if (containerHideSmallVideo != null && isTv) {
            containerHideSmallVideo.setVisibility(View.GONE);
            hideSmallVideo.setVisibility(View.GONE);
            containerSignal.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
        }
    }

    /**
     * 是否支持最小化，设备在不支持列表中时返回false
     */
    public boolean isSupportMinimize() {
        // Joins Build.BRAND and Build.MODEL with a slash, e.g. brand B and model M give "B/M", and
        // compares it exactly and case-sensitively against each entry. The first match returns
        // false; an empty list, or no match, returns true.
        String device = Build.BRAND + "/" + Build.MODEL;
        for (String s : com.lanvilio.callscreen.Config.NOT_SUPPORT_MINIZE_DEVICES) {
            if (s.equals(device)) {
                return false;
            }
        }
        return true;
    }

    /**
     * TV会议视频菜单
     */
    private void initTvVideoMeetingMenu() {
        // Dtmf depends only on the MENU_DTMF_VISIBLE flag. Hands-up is shown and mute hidden
        // whatever the account id, unlike the phone meeting menus.
        if (mCfg.MENU_DTMF_VISIBLE) {
            containerDtmf.setVisibility(View.VISIBLE);
            dtmf.setVisibility(View.VISIBLE);
        } else {
            containerDtmf.setVisibility(View.GONE);
            dtmf.setVisibility(View.GONE);
        }

        containerMute.setVisibility(View.GONE);
        mute.setVisibility(View.GONE);
        containerHandsup.setVisibility(View.VISIBLE);
        handsup.setVisibility(View.VISIBLE);
        containerStopMyVideo.setVisibility(View.VISIBLE);
        stopMyVideo.setVisibility(View.VISIBLE);

        containerSwitchSpeaker.setVisibility(View.GONE);
        switchSpeaker.setVisibility(View.GONE);

        // Only the containers of more, member list, minimize and invite are hidden; their buttons
        // keep whatever visibility they had before.
        containerMore.setVisibility(View.GONE);
        containerMemberList.setVisibility(View.GONE);
        containerMinimize.setVisibility(View.GONE);
        containerInvite.setVisibility(View.GONE);

    }

    /**
     * TV点对点视频菜单
     */
    private void initTvVideoNormalMenu() {
        // TV point-to-point video: the same dtmf flag rule, with mute shown, hands-up hidden and
        // the camera toggle shown.
        if (mCfg.MENU_DTMF_VISIBLE) {
            containerDtmf.setVisibility(View.VISIBLE);
            dtmf.setVisibility(View.VISIBLE);
        } else {
            containerDtmf.setVisibility(View.GONE);
            dtmf.setVisibility(View.GONE);
        }

        containerMute.setVisibility(View.VISIBLE);
        mute.setVisibility(View.VISIBLE);
        containerHandsup.setVisibility(View.GONE);
        handsup.setVisibility(View.GONE);
        containerStopMyVideo.setVisibility(View.VISIBLE);
        stopMyVideo.setVisibility(View.VISIBLE);

        containerSwitchSpeaker.setVisibility(View.GONE);
        switchSpeaker.setVisibility(View.GONE);

        // As in the TV meeting menu, only these four containers are hidden; their inner buttons
        // are not touched.
        containerMore.setVisibility(View.GONE);
        containerMemberList.setVisibility(View.GONE);
        containerMinimize.setVisibility(View.GONE);
        containerInvite.setVisibility(View.GONE);

    }

    /**
     * TV会议语音菜单
     */
    private void initTvAudioMeetingMenu() {
        // TV audio meeting: hands-up in place of mute, speaker shown, camera toggle hidden.
        if (mCfg.MENU_DTMF_VISIBLE) {
            containerDtmf.setVisibility(View.VISIBLE);
            dtmf.setVisibility(View.VISIBLE);
        } else {
            containerDtmf.setVisibility(View.GONE);
            dtmf.setVisibility(View.GONE);
        }

        containerMute.setVisibility(View.GONE);
        mute.setVisibility(View.GONE);
        containerHandsup.setVisibility(View.VISIBLE);
        handsup.setVisibility(View.VISIBLE);
        containerStopMyVideo.setVisibility(View.GONE);
        stopMyVideo.setVisibility(View.GONE);

        containerSwitchSpeaker.setVisibility(View.VISIBLE);
        switchSpeaker.setVisibility(View.VISIBLE);

        // The four extra slots are removed by container only, as in the other TV menus.
        containerMore.setVisibility(View.GONE);
        containerMemberList.setVisibility(View.GONE);
        containerMinimize.setVisibility(View.GONE);
        containerInvite.setVisibility(View.GONE);

    }

    /**
     * TV点对点语音菜单
     */
    private void initTvAudioNormalMenu() {
        // TV point-to-point audio: mute shown, hands-up hidden, speaker shown, camera toggle
        // hidden.
        if (mCfg.MENU_DTMF_VISIBLE) {
            containerDtmf.setVisibility(View.VISIBLE);
            dtmf.setVisibility(View.VISIBLE);
        } else {
            containerDtmf.setVisibility(View.GONE);
            dtmf.setVisibility(View.GONE);
        }

        containerMute.setVisibility(View.VISIBLE);
        mute.setVisibility(View.VISIBLE);
        containerHandsup.setVisibility(View.GONE);
        handsup.setVisibility(View.GONE);
        containerStopMyVideo.setVisibility(View.GONE);
        stopMyVideo.setVisibility(View.GONE);

        containerSwitchSpeaker.setVisibility(View.VISIBLE);
        switchSpeaker.setVisibility(View.VISIBLE);

        // The four extra slots are removed by container only, as in the other TV menus.
        containerMore.setVisibility(View.GONE);
        containerMemberList.setVisibility(View.GONE);
        containerMinimize.setVisibility(View.GONE);
        containerInvite.setVisibility(View.GONE);

    }

    @Override
    public String toString() {
        // Lists the flags, the account id and the conference pattern; inflateMenu logs this string
        // before inflating.
        return "MenuManager{" +
                "isPortrait=" + isPortrait +
                ", isMeeting=" + isMeeting +
                ", isVideo=" + isVideo +
                ", isSdk=" + isSdk +
                ", isTv=" + isTv +
                ", mAccountId=" + mAccountId +
                ", mConferencePattern=" + mConferencePattern +
                '}';
    }
}

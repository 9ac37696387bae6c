/*
 * Declares the hooks the call screen calls on its host. The class is abstract but has no abstract
 * methods, and every method has a default body, so a subclass overrides only what it needs. It
 * defines integer event codes for onTalkEvent, which takes them with a Bundle, plus two string
 * keys. Two factory methods build the default ring-bell and meeting-control delegates. The other
 * hooks do nothing by default, return false to leave key and traffic-button handling unclaimed, or
 * return null for the share text.
 */
package com.lanvilio.callscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.dialog.YlDrawerDialog;
import com.lanvilio.base.model.ConferenceInfo;
import com.lanvilio.callscreen.function.OnInviteListener;
import com.lanvilio.callscreen.member.ConfMemberFragment;
import com.lanvilio.callscreen.member.DefaultMeetingControlDelegate;
import com.lanvilio.callscreen.member.IMeetingControlDelegate;
import com.lanvilio.callscreen.ringbell.DefaultRingBellDelegate;
import com.lanvilio.callscreen.ringbell.IRingBellDelegate;
import com.lanvilio.callscreen.ringbell.IncomeOutgoFragment;

/**
 * 定义约束对外的方法。
 */

public abstract class ExternalInterface {

    // internal event
    public final static int EVENT_INVITE_CONTACT = 0x01;
    /**
     * Codes run from 0x01 to 0x1B with no gaps, then from 0x20 to 0x24, plus 0x2B; every value is
     * distinct, so handlers can switch on them.
     */
    public final static int EVENT_INVITE_IP = 0x02;
    public final static int EVENT_AUDIO_MUTE = 0x03;
    public final static int EVENT_SHOW_DTMF = 0x04;
    public final static int EVENT_SPEAKER_ON = 0x05;
    /**
     * Differs by one letter from EVENT_HAND_UP but has a separate value (0x06 against 0x14), so
     * the two must not be swapped.
     */
    public final static int EVENT_HANP_UP = 0x06;
    public final static int EVENT_SHOW_STATISTIC = 0x07;

    // share screen event
    public final static int EVENT_OPEN_SHARE_SCREEN = 0x08; // miniScreen
    /**
     * Pairs with EVENT_OPEN_SHARE_SCREEN as open and close values, 0x08 and 0x09.
     */
    public final static int EVENT_CLOSE_SHARE_SCREEN = 0x09;// miniScreen

    public final static int EVENT_HIDE_SMALL_WINDOWN = 0x0A; // fullScreen
    // video
    public final static int EVENT_VIDEO_MUTE = 0x0B;       // fullScreen
    public final static int EVENT_VIDEO_UNMUTE = 0x0C;     // fullScreen
    public final static int EVENT_SHOW_SMALL_WINDOWN = 0x0D;

    // for full screen
    public final static int EVENT_FULL_SCREEN = 0x0E;      // fullScreen
    public final static int EVENT_EXIT_FULL_SCREEN = 0x0F; // fullScreen
    public final static int EVENT_LOCK_SCREEN = 0x10;      // fullScreen
    public final static int EVENT_UNLOCK_SCREEN = 0x11;    // fullScreen
    /**
     * Follows the full-screen group from 0x0E to 0x11 in value.
     */
    public final static int EVENT_SWITCH_CAMERA = 0x12;    // fullScreen//FullScreen event

    public final static int EVENT_CLICK_SMALL_WINDOW = 0x13;    // fullScreen

    /**
     * Paired with EVENT_CANCEL_HAND_UP (0x15) as start and cancel of the same action.
     */
    public final static int EVENT_HAND_UP = 0x14;// call end
    public final static int EVENT_CANCEL_HAND_UP = 0x15;// call end

    // for three return icon
    public final static int EVENT_AUDIO_UNMUTE = 0x16;// fullScreen

    public final static int EVENT_SPEAKER_OFF = 0x17;// fullScreen
    public final static int EVENT_SHOW_TALK = 0x18;// fullScreen


    public final static int EVENT_CALL_FINISH = 0x19;// call end

    public final static int EVENT_CALL_START = 0x1A;// fullScreen

    public final static int EVENT_INCOMING = 0x1B;//  Incoming

    public final static int EVENT_TALK_ESTABLISH = 0x21; //通话建立

    public final static int EVENT_CALL_UI_DESTORY = 0x22; // 通话呼出UI销毁事件

    /**
     * Declared after 0x21 and 0x22 but numbered below them; only the value matters when events are
     * compared.
     */
    public final static int EVENT_MINIMIZE = 0x20;//最小化事件

    public final static int EVENT_MEET_NOW_CREATE = 0x23; //再次创建会议事件

    public final static int EVENT_INVITE_LYNC_SFB = 0x24;//邀请同事

    /**********************************外部KEY值**********************************/
    public static final String KEY_1 = "key_1";
    /**
     * Public string constants; this class defines them but does not read them itself.
     */
    public static final String KEY_2 = "key_2";

    /**********************************点击来电框悬浮窗事件**********************************/
    public final static int EVENT_FLOAT_WIN_CLICK = 0x2B; // 点击来电框悬浮窗



    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化配置
     * 设置设置各个开关
     */
    public void initCfg(TalkConfigure configure) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 来电铃声
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 保留接口
     */
    public IRingBellDelegate getRingBellDelegate(IncomeOutgoFragment fragment, boolean isOutgo) {
        // Returns a new default delegate on each call and passes isOutgo through unchanged;
        // overriding this method replaces ring handling.
        return new DefaultRingBellDelegate(fragment, isOutgo);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 底部按钮
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 自定义底部按钮代理
     */
    public IMeetingControlDelegate getMeetingControlDelegate(ConfMemberFragment fragment) {
        // Builds a new default delegate bound to the given member fragment each time.
        return new DefaultMeetingControlDelegate(fragment);
    }

    public boolean onTrafficButtonClick(ID id, View view, YlDrawerDialog dialog) {
        // Returns false for every id, view and dialog unless a subclass overrides it.
        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 邀请与会者
    ///////////////////////////////////////////////////////////////////////////
    public void inviteMember(FragmentManager fragmentManager, OnInviteListener l, String[] callNumbers) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 打印
    ///////////////////////////////////////////////////////////////////////////
    public void print(int level, String tag, String s) {
    }


    ///////////////////////////////////////////////////////////////////////////
    // 按键
    ///////////////////////////////////////////////////////////////////////////
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Same signature as the platform key listener, where false means the event was not
        // consumed; the default consumes nothing.
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击miss单notify返回对外界面
    ///////////////////////////////////////////////////////////////////////////
    public void onClickMissCallPushNotify(Activity activity) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取分享的文案
    ///////////////////////////////////////////////////////////////////////////
    public String getShareContent(Activity activity, ConferenceInfo conf) {

        // The default returns no share text; a subclass must supply one for sharing to have
        // content.
        return null;
    }

    /**
     * Does nothing by default, so a host must override it for a share to be sent.
     */
    public void sendShareMessage(Activity activity, String content, ConferenceInfo conferenceInfo) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // callscreen 需要的回调
    ///////////////////////////////////////////////////////////////////////////
    public void onTalkEvent(int event, Bundle bundle) {
    }

    /**
     * Does nothing by default; overriding it lets a host react to taps on the floating window.
     */
    public void onClickFloatWin(Context context) {
    }
}

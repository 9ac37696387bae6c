/*
 * Routes call-screen actions to a host-supplied ExternalInterface through one lazily created
 * shared instance. Most methods forward only when that interface is set; otherwise they do nothing
 * or return a fallback: null, false, or a default ring-bell or meeting-control delegate.
 * Configuration and ring resources live in static fields that start as default objects, so readers
 * never see null. initCfg is the setup step: it marks the configuration as initialised, schedules
 * creation of TelephoneManager on the main thread and selects a push service.
 */
package com.lanvilio.callscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.dialog.YlDrawerDialog;
import com.lanvilio.base.model.ConferenceInfo;
import com.lanvilio.base.util.DeviceUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.data.TalkResource;
import com.lanvilio.callscreen.function.OnInviteListener;
import com.lanvilio.callscreen.member.ConfMemberFragment;
import com.lanvilio.callscreen.member.DefaultMeetingControlDelegate;
import com.lanvilio.callscreen.member.IMeetingControlDelegate;
import com.lanvilio.callscreen.ringbell.DefaultRingBellDelegate;
import com.lanvilio.callscreen.ringbell.IRingBellDelegate;
import com.lanvilio.callscreen.ringbell.IncomeOutgoFragment;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.push.OnPushReceiverListener;
import com.lanvilio.push.YLPushManager;

import nortaDex.YMSConferenceAPI;

public class TalkManager {

    /**
     * Severity levels passed to print, ordered from most to least verbose; the host interface
     * decides what each one does.
     */
    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG   = 1;
    public static final int LOG_LEVEL_INFO    = 2;
    public static final int LOG_LEVEL_WARN    = 3;
    public static final int LOG_LEVEL_ERROR   = 4;
    public static final int LOG_LEVEL_ASSERT  = 5;

    private static TalkConfigure  mCfg = new TalkConfigure();
    private static TalkResource   mRes = new TalkResource();
    private static final String TAG                = "TalkManager";
    private static TalkManager    mInstance = null;
    private        ExternalInterface    mExtInterface;
    /**
     * Bound to the main looper, so events posted through it reach the host on the UI thread
     * whatever thread posts them.
     */
    private        Handler              mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true only when initCfg receives a non-null config; getCfg checks it to warn about
     * use before setup.
     */
    private static boolean              mIsInit = false;

    private TalkManager() {
    }

    public synchronized static TalkManager getInstance() {
        if (mInstance == null) {
            mInstance = new TalkManager();
        }

        return mInstance;
    }

    public void setExtInterface(ExternalInterface inf) {
        this.mExtInterface = inf;

    }

    /**
     * Output goes only to the host interface, so anything printed before setExtInterface is
     * dropped, including getCfg's warning.
     */
    public void print(int level, String tag, String msg) {
        if(mExtInterface != null) {
            mExtInterface.print(level, tag, msg);
        }
    }

    /**
     * Does nothing without a host interface. With one, it refreshes the current session, stops
     * with a log if there is none, and hands the host that session's member list to choose
     * invitees from.
     */
    public void inviteMember(FragmentManager fgrMng, OnInviteListener listener) {
        if(mExtInterface != null) {
            CallSession callSession = CallManager.getInstance().updateSession();
            if(callSession == null) {
                YLog.i(TAG, "error inviteMember callsession is null!");
                return;
            }
            String[] memList = YMSConferenceAPI.getMemberList(callSession.getId());
            mExtInterface.inviteMember(fgrMng, listener, memList);
        }
    }

    /**
     * The interface is checked when the runnable runs, not when it is posted, so an interface
     * cleared in between drops the event.
     */
    public void postTalkEvent(final int type, final Bundle bundle) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mExtInterface != null) {
                    mExtInterface.onTalkEvent(type, bundle);
                }
            }
        });
    }

    /**
     * A null config keeps the current one and leaves the init flag unchanged, but the push service
     * is still selected. TelephoneManager is created on the main thread so its call-state listener
     * is set up there.
     */
    public void initCfg(TalkConfigure cfg) {
        if(cfg != null) {
            this.mCfg = cfg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TelephoneManager.getInstance();
                }
            });
            mIsInit = true;
        }
        // A device check picks which push service YLPushManager uses; every other device gets the
        // second service.
        if(DeviceUtil.isHuaWei()) {
            YLPushManager.getInstance().setService(OnPushReceiverListener.SERVICE.HuaWei);
        }
        else{
            YLPushManager.getInstance().setService(OnPushReceiverListener.SERVICE.XiaoMi);
        }

    }

    public void initResource(TalkResource resource) {
        if(resource != null) {
            mRes = resource;

        }

    }

    /**
     * initResource never stores null, so the null branch only guards the static field.
     */
    public static TalkResource getRes() {
        if(mRes == null) {
            mRes = new TalkResource();
        }
        return mRes;
    }

    /**
     * Always returns a usable config, the default one if initCfg was never called; in that case it
     * only logs a warning.
     */
    public static TalkConfigure getCfg() {
        if(!mIsInit) {
            TalkManager.getInstance().print(LOG_LEVEL_WARN, TAG, "TalkConfigure is not init!");
        }
        return mCfg;
    }

    public void sendShareMessage(Activity activity, String appName, ConferenceInfo callInfo) {
        if(mExtInterface != null) {
            mExtInterface.sendShareMessage(activity, appName, callInfo);
        }
    }

    public String getShareContent(Activity activity, ConferenceInfo callInfo) {
        if(mExtInterface != null) {
            return mExtInterface.getShareContent(activity, callInfo);
        }
        return null;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(mExtInterface != null) {
            return mExtInterface.onKey(v, keyCode, event);
        }
        return false;
    }

    public boolean onButtonClick(ID id, View view, YlDrawerDialog dialog) {
        if(mExtInterface != null) {
            return mExtInterface.onTrafficButtonClick(id, view, dialog);
        }
        return false;
    }
    
    /**
     * Without a host, the default delegate is built from the same fragment and ring flag.
     */
    public IRingBellDelegate getRingBellDelegate(IncomeOutgoFragment incomeOutgoFragment, boolean playRing) {
        if (mExtInterface != null) {
            return mExtInterface.getRingBellDelegate(incomeOutgoFragment, playRing);
        }
        return new DefaultRingBellDelegate(incomeOutgoFragment, playRing);
    }

    public IMeetingControlDelegate getMeetingControlDelegate(ConfMemberFragment fragment) {
        if (mExtInterface != null) {
            return mExtInterface.getMeetingControlDelegate(fragment);
        }
        return new DefaultMeetingControlDelegate(fragment);
    }
    public void onClickFloatWin(Context context) {

        if (mExtInterface != null) {
            mExtInterface.onClickFloatWin(context);
        }
    }
    public void onClickMissCallPushNotify(Activity activity){
        if(mExtInterface != null) {
            mExtInterface.onClickMissCallPushNotify(activity);
        }
    }

}

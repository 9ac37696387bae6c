/*
 * Keeps, in a lazily created singleton, the call id from the latest incoming talk push, and hands
 * it to the native logic layer once that layer is initialised and the SIP account is registered. A
 * push message or a notification click stores the call id and state. A push message also tries to
 * send it at once, and an account-registered callback retries on the main thread. State "0" marks
 * an id still to be sent; after sending, the state becomes "1" and the id is cleared, so each
 * stored id is sent at most once. It also keeps device token details for binding push in the
 * native layer.
 */
package com.lanvilio.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.base.util.DeviceUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.common.data.PushTalkData;

import nortaDex.LogicInterface;

public class TalkingPushHelp implements SettingsManager.AccountStateListener {
    private static final String TAG = "TalkingPushHelp";
    private static TalkingPushHelp mInstance = null;

    private String mLastCallId = "";
    private String mLastState = "0";
    private int mLastNotifyId = 0;
    private String token = "";
    private String version = "";
    private String platform = "";
    private boolean isDebug = true;

    private Handler mHandler;
    /**
     * Registering here means the singleton follows account state changes as soon as it is first
     * created.
     */
    private TalkingPushHelp() {
        mHandler = new Handler(Looper.getMainLooper());
        SettingsManager.getInstance().registerAccountListener(this);
    }
    public synchronized static TalkingPushHelp getInstance() {
        if (mInstance == null) {
            mInstance = new TalkingPushHelp();
        }
        return mInstance;
    }

    /**
     * Stores the call id only while the native layer is not yet initialised, so it can be sent
     * after registration; once initialised, the click is ignored here. Unlike onMessageReceiver,
     * this path does not require state "0".
     */
    public void onNotificationClick(String content) {
        PushTalkData pushTalkData = PushTalkData.create(content);

        if (pushTalkData == null || pushTalkData.getContent() == null || TextUtils.isEmpty(pushTalkData.getCallid())) {
            return;
        }

        if (NativeInit.isInited()){
            return;
        }

        getInstance().setLastCallId(pushTalkData.getCallid(), pushTalkData.getState());
    }

    public void onMessageReceiver(String content) {

        PushTalkData pushTalkData = PushTalkData.create(content);

        if (pushTalkData == null || TextUtils.isEmpty(pushTalkData.getCallid()) || !"0".equals(pushTalkData.getState())) {
            return;
        }

        YLog.i(TAG, "onMessageReceiver setRegisterAccount callId = " + pushTalkData.getCallid() + ",state = " + pushTalkData.getState());

        setLastCallId(pushTalkData.getCallid(), pushTalkData.getState());


        // A zero notify id keeps the previously stored one instead of overwriting it.
        if (pushTalkData.getNotifyId() != 0) {
            mLastNotifyId = pushTalkData.getNotifyId();
        }

        setRegisterAccount();
    }

    /**
     * Read-once: returns the stored notify id and resets it to 0, so a second call returns 0 until
     * another push supplies a nonzero id.
     */
    public int getLastNotifyId() {
        int mNofityId = mLastNotifyId;
        mLastNotifyId = 0;
        return mNofityId;
    }

    public void saveTokenInfo(String deviceToken, String strAppVersion, String strPlatform, boolean isDebug) {
        token = deviceToken;
        version = strAppVersion;
        platform = strPlatform;
        this.isDebug = isDebug;
    }

    public void bindTalkPush() {
        if (TextUtils.isEmpty(token)) {
            YLog.e(TAG, "bindTalkPush error token is null!");
            return;
        }

        // Binding happens only on these two device checks and only after native init; otherwise
        // the saved token stays in place for a later call.
        if (DeviceUtil.isHuaWei() || DeviceUtil.isXiaoMi()) {
            if (NativeInit.isInited()) {
                String packageName = AppWrapper.getApp().getPackageName();

                YLog.i("PushHelper", "setDevicePushInfo AppVersion " + version + " , platform " + platform + ",debug false,token " + token);

                LogicInterface.setDeviceToken(token, version, platform, isDebug);
                LogicInterface.setAppBundleId(packageName);
            } else {
                YLog.e(TAG, "bindTalkPush NativeInit false");
            }
        }

    }

    public void unBindTalkPush() {
    }

    public void setLastCallId(String callId, String state) {

        mLastCallId = callId;
        mLastState = state;
    }

    @Override
    public void onAccountStateChanged(int accountId, int state, int errCode) {
        // SIP account registered successfully
        if (accountId == 1 && state == 2) {
            // Posted to the main looper so the registration runs on the main thread, whichever
            // thread reports the state change.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    YLog.i(TAG, "onAccountStateChanged setRegisterAccount callId = " + mLastCallId + "," + mLastState);
                    setRegisterAccount();
                }
            });
        }
    }

    private void setRegisterAccount() {
        // Does nothing unless an id is pending, native init is done and the cloud profile state is
        // 2. In each failing case the pending id and state "0" are kept, so a later push or
        // registration event can retry.
        if ("0".equals(mLastState)) {

            if(mLastCallId == null){
                mLastCallId = "";
            }

            if (NativeInit.isInited()) {
                CloudProfile cloudProfile = SettingsManager.getInstance().getCloudProfile();
                if (cloudProfile == null || cloudProfile.state != 2) {
                    YLog.e(TAG, "setRegisterAccount SIP offline");
                    return;
                }
                YLog.i(TAG, "push last call id : " + mLastCallId);
                LogicInterface.setRegisterAccount(mLastCallId);
                mLastCallId = "";
                mLastState = "1";
            } else {
                YLog.e(TAG, "setRegisterAccount NativeInit false");
            }

        }
    }

    @Override
    public void onAccountNatInfoChaned(int accountId, int errCode) {
    }
}

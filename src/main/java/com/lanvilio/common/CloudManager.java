/*
 * Wraps the native cloud login calls and tracks the cloud account's registration state in a lazily
 * created singleton. Each login method trims its text arguments (turning null into "") and binds
 * push before calling the native layer, while logout and cancel unbind push first. accountChange
 * filters incoming state reports and tells each registered CloudAccountRegisterListener about
 * FLAG_LOGIN_IN or FLAG_LOGIN_OUT. The user number, display name and mIsYmsAccount are cached
 * here: getUserName fills them lazily, and updateUserName overwrites them. Many calls sit between
 * a PerformanceTrack start/end pair that uses the same key.
 */
package com.lanvilio.common;

import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.vcm.logic.response.GetAccountNatInfoResponse;
import com.lanvilio.vcm.logic.util.LogicManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nortaDex.Contact;
import nortaDex.LogicInterface;

public class CloudManager {

    public static final String TAG = "CloudManager";

    /**
     * Created on first use inside the synchronized getInstance, so concurrent first calls share
     * one object.
     */
    private static CloudManager instance;
    /**
     * Copy-on-write, so accountChange iterates over a snapshot: a listener may unregister inside
     * its callback without a ConcurrentModificationException, even though accountChange itself is
     * not synchronized.
     */
    private List<CloudAccountRegisterListener> mLsnrs = new CopyOnWriteArrayList<CloudAccountRegisterListener>();
    /**
     * Starts at -1, so the first report of state 2 counts as a change. It is only written when
     * state 2 arrives or when a later state replaces 2.
     */
    private int mCloudAccountSate = -1;
    private String mUserName;
    private String mCloudNumber;
    /**
     * Written only by updateUserName. Until that runs it stays false, which also affects
     * ModelUtil's staff node type.
     */
    private Boolean mIsYmsAccount = false;

    private CloudManager() {
    }

    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    /**
     * The contains check keeps a listener from being added twice, so each event reaches it once.
     * Being synchronized keeps the check and the add together against other register calls.
     */
    public synchronized void registerAccountListener(CloudAccountRegisterListener lsnr) {
        if (!mLsnrs.contains(lsnr))
            mLsnrs.add(lsnr);
    }

    public synchronized void unregisterAccountListener(CloudAccountRegisterListener lsnr) {
        mLsnrs.remove(lsnr);
    }


    /**
     * Ignores every report unless account is 1 and regFailcode is 2, and ignores a repeat of the
     * stored state. Trace for states 2, 0, 3: first 2 stores 2, fires FLAG_LOGIN_IN and returns
     * before updateUserName; then 0 stores 0, fires FLAG_LOGIN_OUT and refreshes the name; then 3
     * leaves the stored 0 and only refreshes the name.
     */
    void accountChange(int account,int accountSate,int regFailcode) {
        if (account == 1 && regFailcode == 2) {
            if (mCloudAccountSate == accountSate) return;
            if (accountSate == 2) {
                YLog.i(TAG, "CloudAccount STATE_REGED");
                mCloudAccountSate = accountSate;
                for (CloudAccountRegisterListener lsnr : mLsnrs) {
                    lsnr.onCloudRegisterStateChanged(CloudAccountRegisterListener.FLAG_LOGIN_IN);
                }
                return;
            } else if (mCloudAccountSate == 2) {
                YLog.i(TAG, "CloudAccount STATE_REGED");
                mCloudAccountSate = accountSate;
                for (CloudAccountRegisterListener lsnr : mLsnrs) {
                    lsnr.onCloudRegisterStateChanged(CloudAccountRegisterListener.FLAG_LOGIN_OUT);
                }
            }
            updateUserName();
        }
    }


    /**
     * Callers receive FLAG_LOGIN_IN (1) or FLAG_LOGIN_OUT (2) from accountChange.
     */
    public interface CloudAccountRegisterListener {
        public static int FLAG_LOGIN_IN = 1;
        public static int FLAG_LOGIN_OUT = 2;

        void onCloudRegisterStateChanged(int event);
    }


    //region LOGIN
    public boolean loginByAccount(String strUserName, String strPwd, boolean autoLogin, String strServer) {
        // The log records the raw arguments before trimming. Afterwards none of the three strings
        // passed on can be null.
        PerformanceTrack.startTrack("loginByAccount");
        YLog.i(TAG, "cloudLogin account:" + strUserName + ",isRememberPwd:" + autoLogin + ",server:" + strServer);
        strUserName = strUserName == null ? "" : strUserName.trim();
        strPwd = strPwd == null ? "" : strPwd.trim();
        strServer = strServer == null ? "" : strServer.trim();

        // Push is bound before the login result is known, so it stays bound even when the native
        // call returns false.
        TalkingPushHelp.getInstance().bindTalkPush();

        boolean nResut = LogicInterface.cloudLoginByUserAndPassword(strUserName, strPwd, autoLogin, strServer);
        PerformanceTrack.endTrackWithWarning("loginByAccount");
        return nResut;
    }

    public int getAccountNatInfo() {
        // Asks the logic layer with argument 1. It returns 0 for a null or non-success response,
        // because ModelUtil.isSuccess rejects both.
        GetAccountNatInfoResponse model = LogicManager.getAccountNatInfo(1);
        if (ModelUtil.isSuccess(model)) {
            return model.getBody().getINatInfo();
        }
        return 0;
    }

    public boolean premiseLoginByAccount(String strUserName, String strPwd,boolean autoLogin,String strServer,String strProxyServer){
        // Reuses the "loginByAccount" track key, so it is timed as the same entry as cloud login.
        PerformanceTrack.startTrack("loginByAccount");
        YLog.i(TAG, "ymsLogin account:" + strUserName + ",isRememberPwd:" + autoLogin + ",server:" + strServer + ",ProxyServer:" + strProxyServer);
        strUserName = null != strUserName ? strUserName.trim() : "";
        strPwd = null != strPwd ? strPwd.trim() : "";
        strServer = null != strServer ? strServer.trim() : "";
        strProxyServer = null != strProxyServer ? strProxyServer.trim() : "";

        TalkingPushHelp.getInstance().bindTalkPush();

        boolean nResut = LogicInterface.premiseLoginByUserAndPassword(strUserName,strPwd,autoLogin,strServer,strProxyServer);
        PerformanceTrack.endTrackWithWarning("loginByAccount");
        return nResut;
    }

    /**
     * Runs without logging or timing. strAuthCode is passed as given, untrimmed and possibly null.
     * Success is the reflective result-type check in ModelUtil.isSuccess.
     */
    public boolean premiseLoginWithAuth(String strUserName, String strPwd, String strAuthCode, boolean autoLogin, String strServer, String strProxyServer) {
        strUserName = null != strUserName ? strUserName.trim() : "";
        strPwd = null != strPwd ? strPwd.trim() : "";
        strServer = null != strServer ? strServer.trim() : "";
        strProxyServer = null != strProxyServer ? strProxyServer.trim() : "";

        TalkingPushHelp.getInstance().bindTalkPush();

        return ModelUtil.isSuccess(LogicManager.loginInCloudAuth(strUserName, strPwd, strAuthCode, autoLogin, strServer, strProxyServer));
    }

    /**
     * Unlike the account logins, pinCode and server are passed untrimmed, and null is not
     * replaced.
     */
    public boolean loginByPinCode(String pinCode, String server) {
        PerformanceTrack.startTrack("loginByPinCode");
        YLog.i(TAG, "loginByPinCode server " + server);

        TalkingPushHelp.getInstance().bindTalkPush();

        boolean nResult = LogicInterface.cloudLoginByPincode(pinCode, server);
        PerformanceTrack.endTrackWithWarning("loginByPinCode");
        return nResult;
    }

    public void cancelLogin() {
        PerformanceTrack.startTrack("cancelLogin");
        YLog.i(TAG, "cancelLogin ");

        // 清楚推送
        TalkingPushHelp.getInstance().unBindTalkPush();

        // Runs after push is unbound, so no push binding outlives the cancelled attempt.
        LogicInterface.cloudCancelLogin();
        PerformanceTrack.endTrackWithWarning("cancelLogin");
    }

    //region LOGOUT
    public boolean loginOut() {
        // Makes the same native cancel call as cancelLogin and returns true whatever happens.
        PerformanceTrack.startTrack("loginOut");
        YLog.i(TAG, "loginOut ");

        // 清楚推送
        TalkingPushHelp.getInstance().unBindTalkPush();

        LogicInterface.cloudCancelLogin();
        PerformanceTrack.endTrackWithWarning("loginOut");
        return true;
    }

    //endregion

    public String[] getHistroyUserList(boolean isYMS) {
        PerformanceTrack.startTrack("getHistroyUserList");
        String[] userList = LogicInterface.cloudGetHistroyUserList(isYMS);
        PerformanceTrack.endTrackWithWarning("getHistroyUserList");
        return userList;
    }
    public void delHistoryUser(String item, boolean isYMS) {
        PerformanceTrack.startTrack("delHistoryUser");
        LogicInterface.cloudDeleteUser(item, isYMS);
        PerformanceTrack.endTrackWithWarning("delHistoryUser");
    }
    public String getPwdByUserName(String strUserName,boolean isYMS){
        // A null or empty name returns "" without asking the native layer.
        if (TextUtils.isEmpty(strUserName)) return "";
        return LogicInterface.cloudGetPasswordByUser(strUserName, isYMS);
    }
    //endregion

    public boolean cloudContactAvaliable() {
        return Contact.isCloudContactAvaliable();
    }

    public boolean isUsingYmsAccount() {
        return mIsYmsAccount;       //是否使用YMS账号
    }

    public String getCloudServer(String portal,boolean isPremise){
        return LogicInterface.getCloudServer(portal, isPremise);
    }

    public String getCloudOutboundServer(String lanvilioUser,boolean isYMS){
        return LogicInterface.getCloudOutboundServer(lanvilioUser,isYMS);
    }

    public int getCloudErrorCode() {
        return LogicInterface.getCloudErrorCode();
    }

    public String getUserName(){
        // The number comes from the settings profile once and is cached. With no profile it
        // returns "" and leaves both caches empty, so the next call tries again.
        if (TextUtils.isEmpty(mCloudNumber)) {
            CloudProfile profile = SettingsManager.getInstance().getCloudProfile();
            if (profile == null) return "";
            mCloudNumber = profile.userNumber;
        }
        if (TextUtils.isEmpty(mUserName)) {
            PerformanceTrack.startTrack("getCloudUserName");
            // The lookup depends on whether the contact module is enabled. An empty result is not
            // cached, so it is looked up again on the next call.
            if (!SettingsManager.getInstance().getEnableContactModule()) {
                mUserName = AppWrapper.getInstance().getOutInterface().findContactName(mCloudNumber);
            } else {
                mUserName = ContactManager.getInstance().getCloudNameByNumber(mCloudNumber);
            }
            PerformanceTrack.endTrackWithWarning("getCloudUserName");
        }
         return mUserName;
    }

    public int getCloudAccountSate(){
        return mCloudAccountSate;
    }

    /**
     * Overwrites the cached number and name, even when they are already set, always using
     * ContactManager regardless of the module setting. It is the only place that sets
     * mIsYmsAccount. A null profile returns early and keeps the old values.
     */
    public void updateUserName() {
        CloudProfile profile = SettingsManager.getInstance().getCloudProfile();
        if (profile == null) return;
        mCloudNumber = profile.userNumber;
        PerformanceTrack.startTrack("updateCloudUserName");
        mUserName = ContactManager.getInstance().getCloudNameByNumber(mCloudNumber);
        mIsYmsAccount = LogicInterface.isUsingYMSAccount();       //是否使用YMS账号
        YLog.i(TAG, "updateUserName " + mUserName + " , " + mCloudNumber + " , isYmsAccount " + mIsYmsAccount);
        PerformanceTrack.endTrackWithWarning("updateCloudUserName");
    }
}

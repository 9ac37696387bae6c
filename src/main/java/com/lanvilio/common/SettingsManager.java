package com.lanvilio.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CallSetting;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.common.data.H323Profile;
import com.lanvilio.common.data.SipProfile;
import com.lanvilio.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nortaDex.TalkListenerManager;
import nortaDex.TalkLogicEvent;

/**
 * Settings of the SDK as profiles (SIP, H.323, cloud, call), read from and written to the logic
 * layer's config files through {@link Settings}, plus the account state events of the logic layer,
 * passed on to {@link AccountStateListener}s. Account index 0 is the SIP account, 1 the cloud
 * account.
 */
public class SettingsManager {
    private static final String TAG = "SettingsManager";
    private static final String PREF_NAME = "lanvilio_settings";
    private static final String KEY_WORK_DIR = "work_dir";
    private static final String DEFAULT_WORK_DIR_NAME = "lanvilio";

    public static final int ACCOUNT_SIP = 0;
    public static final int ACCOUNT_CLOUD = 1;

    public static final int LANGUAGE_CHINESE = 0;
    public static final int LANGUAGE_ENGLISH = 1;
    public static final int LANGUAGE_CHINESE_TW = 2;

    private static SettingsManager sInstance;
    private List<AccountStateListener> mLsnrs = new CopyOnWriteArrayList<>();
    private String mWorkDir;
    /**
     * Last account state reported by the logic layer for each account, -1 before any report.
     */
    private final int[] mAccountStates = {-1, -1};
    /**
     * NAT status of the cloud account (TalkLogicEvent.AccountEvent.Nat*), -1 while unknown.
     */
    private int mNetStatus = -1;

    /**
     * Listeners are called on whatever thread the logic layer raises its account events on.
     */
    public interface AccountStateListener {
        /**
         * @param accountId ACCOUNT_SIP or ACCOUNT_CLOUD
         * @param state     registration state, 2 is registered
         * @param errCode   code of the failure, if any
         */
        void onAccountStateChanged(int accountId, int state, int errCode);

        void onAccountNatInfoChaned(int accountId, int natStatus);
    }

    private SettingsManager() {
        // The singleton registers the only account event listener with the logic layer. A second
        // instance would replace it.
        TalkListenerManager.setAccountEventListener(mAccountEvent);
    }

    public static synchronized SettingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsManager();
        }
        return sInstance;
    }

    //region account listeners

    public void registerAccountListener(AccountStateListener listener) {
        // Null and duplicate listeners are ignored. The copy-on-write list lets a listener
        // unregister from inside a callback.
        if (listener != null && !mLsnrs.contains(listener)) {
            mLsnrs.add(listener);
        }
    }

    public void unregisterAccountListener(AccountStateListener listener) {
        mLsnrs.remove(listener);
    }

    private TalkLogicEvent.AccountEvent mAccountEvent = new TalkLogicEvent.AccountEvent() {
        @Override
        public void OnAccountStateChaned(int accountID, int state, int statuscode) {
            YLog.i(TAG, "OnAccountStateChaned account " + accountID + " state " + state + " code " + statuscode);
            // Only ids 0 and 1 are cached. Other ids are still passed to CloudManager and the
            // listeners.
            if (accountID >= 0 && accountID < mAccountStates.length) {
                mAccountStates[accountID] = state;
            }
            // CloudManager hears the change before any registered listener.
            CloudManager.getInstance().accountChange(accountID, state, statuscode);
            // A call made on the cloud account cannot go on once the account is offline.
            if (accountID == ACCOUNT_CLOUD && state == CloudProfile.CloudOffLine) {
                CallManager.getInstance().postCallFinish();
            }
            for (AccountStateListener listener : mLsnrs) {
                listener.onAccountStateChanged(accountID, state, statuscode);
            }
        }

        @Override
        public void OnAccountNatInfoChaned(int nattype, int natstatus) {
            YLog.i(TAG, "OnAccountNatInfoChaned " + nattype + " " + natstatus);
            // Stored whatever the nat type, so getNetStatus() reflects the last report of any
            // account.
            mNetStatus = natstatus;
            for (AccountStateListener listener : mLsnrs) {
                listener.onAccountNatInfoChaned(nattype, natstatus);
            }
        }
    };

    /**
     * NAT status of the cloud account: -1 unknown, 0 off, 1 STUN ready, 2 TURN ready.
     */
    public int getNetStatus() {
        return mNetStatus;
    }
    //endregion

    //region work directory

    /**
     * Directory for the SDK's logs and files; set before LanvilioApi.init. An empty path keeps the
     * default, /sdcard/lanvilio.
     */
    public synchronized void setWorkDir(String workDir) {
        // An empty path changes nothing, neither in memory nor in the preferences.
        if (TextUtils.isEmpty(workDir)) {
            return;
        }
        mWorkDir = workDir;
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            // apply() writes in the background. The in-memory value already serves getWorkDir().
            sp.edit().putString(KEY_WORK_DIR, workDir).apply();
        }
    }

    public synchronized String getWorkDir() {
        // The path is resolved once: the value set this run, then the saved one, then the external
        // storage default. After that it stays cached until setWorkDir.
        if (TextUtils.isEmpty(mWorkDir)) {
            SharedPreferences sp = getPreferences();
            String saved = sp == null ? null : sp.getString(KEY_WORK_DIR, null);
            mWorkDir = !TextUtils.isEmpty(saved) ? saved
                    : Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DEFAULT_WORK_DIR_NAME;
        }
        return mWorkDir;
    }

    private SharedPreferences getPreferences() {
        // The app is known once LanvilioApi.init has run; before that nothing is saved.
        AppWrapper.getInstance();
        Context app = AppWrapper.getApp();
        return app == null ? null : app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    //endregion

    //region system switches

    public boolean getSdkEnable() {
        return Settings.System.Sdk.getEnable();
    }

    public boolean setSdkEnable(boolean enable) {
        return Settings.System.Sdk.setEnable(enable);
    }

    public boolean getDevelopEnable() {
        return Settings.System.Sdk.getDevelopEnable();
    }

    public boolean setDevelopEnable(boolean enable) {
        return Settings.System.Sdk.setDevelopEnable(enable);
    }

    /**
     * True while the handset is on hook (desk phones); no permission dialogs are shown then.
     */
    public boolean getOnHook() {
        return Settings.System.Sdk.getOnHook();
    }

    public boolean setOnHook(boolean onHook) {
        return Settings.System.Sdk.setOnHook(onHook);
    }

    /**
     * True when names come from the SDK's own (cloud) contact directory; false when the app's
     * OutInterface supplies them.
     */
    public boolean getEnableContactModule() {
        return Settings.System.Sdk.getEnableContactModule();
    }

    public boolean setEnableContactModule(boolean enable) {
        return Settings.System.Sdk.setEnableContactModule(enable);
    }

    public boolean isAutoAnswer() {
        return Settings.System.Syztem.getAutoAnswer();
    }

    public boolean setAutoAnswer(boolean autoAnswer) {
        return Settings.System.Syztem.setAutoAnswer(autoAnswer);
    }

    /**
     * True when the device model is on the logic layer's list of models that cannot use UDP.
     */
    public boolean isNotSupportUdpDev(String model) {
        String devs = Settings.System.ModelAdaptation.getNotSupportUdpDevs();
        if (TextUtils.isEmpty(devs) || TextUtils.isEmpty(model)) {
            return false;
        }
        // The list may be separated by ',', ';' or '|'. Matching is trimmed and ignores case, so
        // "A1, b2;C3" matches the model "B2 ".
        for (String dev : devs.split("[,;|]")) {
            if (model.trim().equalsIgnoreCase(dev.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the app version into the SIP and H.323 user agents.
     */
    public void setUserAgentVersion(String version) {
        // The name falls back from the user agent name to the client name to "Lanvilio". With name
        // "X" and version "1.2" both agents become "X 1.2".
        String name = Settings.System.Apps.getUserAgentName();
        if (TextUtils.isEmpty(name)) {
            name = Settings.System.Apps.getClientName();
        }
        if (TextUtils.isEmpty(name)) {
            name = "Lanvilio";
        }
        String userAgent = TextUtils.isEmpty(version) ? name : name + " " + version;
        Settings.Default.Sip.setUserAgentPrefix(userAgent);
        Settings.Default.H323.setUserAgentPrefix(userAgent);
    }

    /**
     * @param language LANGUAGE_CHINESE, LANGUAGE_ENGLISH or LANGUAGE_CHINESE_TW
     */
    public void setLanguage(int language) {
        String value;
        switch (language) {
            case LANGUAGE_ENGLISH:
                value = "English";
                break;
            case LANGUAGE_CHINESE_TW:
                value = "Chinese_T";
                break;
            // Unknown values fall back to simplified Chinese.
            default:
                value = "Chinese_S";
                break;
        }
        Settings.Default.Sip.setAplDeviceLanguage(value);
    }

    /**
     * Tells the logic layer whether the device is on a mobile (2G/3G/4G) network, which chooses
     * the 3G bandwidths.
     */
    public void update3GNetworkState() {
        boolean mobile = NetworkUtils.isUsingMobileNetwork(AppWrapper.getApp());
        Settings.User.AdvanceCall.setIsUsing3GNetwork(mobile);
    }

    public boolean isNoiceBlockEnable() {
        return Settings.User.AdvanceCall.isNoiceBlock();
    }

    /**
     * Saves the noise block switch and applies it to the call engine.
     */
    public boolean setNoiceBlockEnable(boolean enable) {
        boolean ok = Settings.User.AdvanceCall.setNoiceBlock(enable);
        // Before native init only the saved switch changes. The engine picks it up from the
        // settings later.
        if (NativeInit.isInited()) {
            CallManager.getInstance().enableNoiseBlock(enable);
        }
        return ok;
    }
    //endregion

    //region call setting

    public CallSetting getCallSetting() {
        CallSetting setting = new CallSetting();
        setting.videoQualityMode = Settings.User.AdvanceCall.getVideoQuality();
        setting.downlinkBandwidth = Settings.User.AdvanceCall.getDownlinkBandwidth();
        setting.downlinkBandwidth3G = Settings.User.AdvanceCall.get3GDownlinkBandwidth();
        setting.uplinkBandwidth = Settings.User.AdvanceCall.getUplinkBandwidth();
        setting.uplinkBandwidth3G = Settings.User.AdvanceCall.get3GUplinkBandwidth();
        setting.siteName = Settings.Default.Setting.getSiteName();
        String callType = Settings.User.AdvanceCall.getCallType();
        // An empty stored type is reported as TYPE_AUTO.
        setting.callType = TextUtils.isEmpty(callType) ? CallSetting.TYPE_AUTO : callType;
        return setting;
    }

    public boolean setCallSetting(CallSetting setting) {
        if (setting == null) {
            return false;
        }
        // &= does not short-circuit, so every field is written even after a failure. The result is
        // false if any write failed.
        boolean ok = Settings.User.AdvanceCall.setVideoQuality(setting.videoQualityMode);
        ok &= Settings.User.AdvanceCall.setDownlinkBandwidth(setting.downlinkBandwidth);
        ok &= Settings.User.AdvanceCall.set3GDownlinkBandwidth(setting.downlinkBandwidth3G);
        ok &= Settings.User.AdvanceCall.setUplinkBandwidth(setting.uplinkBandwidth);
        ok &= Settings.User.AdvanceCall.set3GUplinkBandwidth(setting.uplinkBandwidth3G);
        // A null site name or an empty call type leaves the stored value as it is.
        if (setting.siteName != null) {
            ok &= Settings.Default.Setting.setSiteName(setting.siteName);
        }
        if (!TextUtils.isEmpty(setting.callType)) {
            ok &= Settings.User.AdvanceCall.setCallType(setting.callType);
        }
        return ok;
    }
    //endregion

    //region profiles

    /**
     * The cloud account: its number and registration state (CloudProfile.Cloud*).
     */
    public CloudProfile getCloudProfile() {
        CloudProfile profile = new CloudProfile();
        profile.isEnabled = Settings.System.Cloud.getEnable();
        profile.userNumber = Settings.Account.getUserName(ACCOUNT_CLOUD);
        // The state from the last account event wins. The config file's state is used only before
        // the first event.
        int state = mAccountStates[ACCOUNT_CLOUD];
        profile.state = state >= 0 ? state : Settings.Account.getState(ACCOUNT_CLOUD);
        return profile;
    }

    public SipProfile getSipProfile(int index) {
        SipProfile profile = new SipProfile();
        profile.isEnabled = Settings.Account.isEnabled(index);
        profile.userName = Settings.Account.getUserName(index);
        profile.registerName = Settings.Account.getAuthName(index);
        profile.password = Settings.Account.getPassword(index);
        profile.server = Settings.Account.getServer(index);
        profile.port = Settings.Account.getPort(index);
        profile.isEnableOutbound = Settings.Account.isEnableOutbound(index);
        profile.outboundServer = Settings.Account.getOutBoundServer(index);
        profile.outboundPort = Settings.Account.getOutBoundPort(index);
        profile.transPort = Settings.Account.getTransPort(index);
        profile.natTraversalType = Settings.Account.getNatTraversalType(index);
        profile.isBFCPEnabled = Settings.Account.isBfcpEnabled(index);
        profile.isRPortEnabled = Settings.Account.isNatRportEnabled(index);
        profile.srtpType = Settings.Account.getSrtpType(index);
        profile.dtmfType = Settings.Account.getDtmfType(index);
        profile.dtmfInfoType = Settings.Account.getDtmfInfoType(index);
        profile.dtmfPayLoad = Settings.Account.getDtmfPayLoad(index);
        // STUN settings are shared by all accounts. Saving a profile for one index changes them
        // for every account.
        profile.isStunEnabled = Settings.Sip.NatStun.isEnabled();
        profile.stunServer = Settings.Sip.NatStun.getServer();
        profile.stunPort = Settings.Sip.NatStun.getPort();
        // An index outside the cache always reads the state from the config file.
        int state = index >= 0 && index < mAccountStates.length ? mAccountStates[index] : -1;
        profile.state = state >= 0 ? state : Settings.Account.getState(index);
        return profile;
    }

    public boolean setSipProfile(int index, SipProfile profile) {
        if (profile == null) {
            return false;
        }
        YLog.i(TAG, "setSipProfile " + index + " " + profile.userName + "@" + profile.server);
        boolean ok = Settings.Account.setUserName(index, profile.userName);
        // The display name is always the user name. No separate display name is kept.
        ok &= Settings.Account.setDispalyName(index, profile.userName);
        // Without a register name, the user name is used to authenticate.
        ok &= Settings.Account.setAuthName(index, TextUtils.isEmpty(profile.registerName) ? profile.userName : profile.registerName);
        ok &= Settings.Account.setPassword(index, profile.password);
        ok &= Settings.Account.setServer(index, profile.server);
        ok &= Settings.Account.setPort(index, profile.port);
        ok &= Settings.Account.setEnableOutbound(index, profile.isEnableOutbound);
        ok &= Settings.Account.setOutBoundServer(index, profile.outboundServer);
        ok &= Settings.Account.setOutBoundPort(index, profile.outboundPort);
        ok &= Settings.Account.setTransPort(index, profile.transPort);
        ok &= Settings.Account.setNatTraversalType(index, profile.natTraversalType);
        ok &= Settings.Account.setBfcpEnabled(index, profile.isBFCPEnabled);
        ok &= Settings.Account.setNatRportEnabled(index, profile.isRPortEnabled);
        ok &= Settings.Account.setSrtpType(index, profile.srtpType);
        ok &= Settings.Account.setDtmfType(index, profile.dtmfType);
        ok &= Settings.Account.setDtmfInfoType(index, profile.dtmfInfoType);
        ok &= Settings.Account.setDtmfPayLoad(index, profile.dtmfPayLoad);
        ok &= Settings.Sip.NatStun.setEnabled(profile.isStunEnabled);
        ok &= Settings.Sip.NatStun.setServer(profile.stunServer);
        ok &= Settings.Sip.NatStun.setPort(profile.stunPort);
        // Enabling last makes the logic layer register with the complete account.
        ok &= Settings.Account.setEnabled(index, profile.isEnabled);
        return ok;
    }

    public H323Profile getH323Profile() {
        H323Profile profile = new H323Profile();
        profile.isEnabled = Settings.Default.AccountH323.getEnable();
        profile.h323Name = Settings.Default.AccountH323.getH323Name();
        profile.extension = Settings.Default.AccountH323.getExtension();
        profile.isH235EncryptEnabled = Settings.Default.AccountH323.isH235EncryptEnabled();
        profile.gatekeeperUsername = Settings.Default.AccountH323.getGkUserName();
        profile.gatekeeperPassword = Settings.Default.AccountH323.getGkPassword();
        profile.gatekeeperServer1 = Settings.AccountH323.GkServer.getGkServer1();
        profile.gatekeeperServer1Port = Settings.AccountH323.GkServer.getGkServer1Port();
        profile.gatekeeperVerify = Settings.AccountH323.GkAuth.getGkVerify();
        profile.isH460Active = Settings.AccountH323.H460.getH460Active();
        profile.dtmfType = Settings.H323.UserCap.getDtmfType();
        // Unlike SIP and cloud, the H.323 state always comes from the config file, never from
        // account events.
        profile.state = Settings.Default.AccountH323.getState();
        return profile;
    }

    public boolean setH323Profile(H323Profile profile) {
        if (profile == null) {
            return false;
        }
        YLog.i(TAG, "setH323Profile " + profile.h323Name);
        boolean ok = Settings.Default.AccountH323.setH323Name(profile.h323Name);
        ok &= Settings.Default.AccountH323.setExtension(profile.extension);
        ok &= Settings.Default.AccountH323.setH235EncryptEnabled(profile.isH235EncryptEnabled);
        ok &= Settings.Default.AccountH323.setGkUserName(profile.gatekeeperUsername);
        ok &= Settings.Default.AccountH323.setGkPassword(profile.gatekeeperPassword);
        ok &= Settings.AccountH323.GkServer.setGkServer1(profile.gatekeeperServer1);
        ok &= Settings.AccountH323.GkServer.setGkServer1Port(profile.gatekeeperServer1Port);
        ok &= Settings.AccountH323.GkAuth.setGkVerify(profile.gatekeeperVerify);
        ok &= Settings.AccountH323.H460.setH460Active(profile.isH460Active);
        ok &= Settings.H323.UserCap.setDtmfType(profile.dtmfType);
        // Gatekeeper mode: manual with a server, else automatic.
        ok &= Settings.Default.AccountH323.setGkType(TextUtils.isEmpty(profile.gatekeeperServer1)
                ? H323Profile.GT_AUTO : H323Profile.GT_MANUAL);
        // As with SIP, the account is enabled after all its other fields are written.
        ok &= Settings.Default.AccountH323.setEnable(profile.isEnabled);
        return ok;
    }
    //endregion
}

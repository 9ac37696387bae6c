/*
 * Receives RPC notifications as an event name plus JSON text, turns the name into a model class in
 * the data package, parses the JSON into that model, and routes it by its concrete type to a
 * handler. Handlers pass the event's fields to one of three static listener groups: conference,
 * organization or favorites. The single lazily created instance is handed to TalkListenerManager
 * by init, so init must run before any notification can reach OnNotify. Listener lists are changed
 * under one static lock, while dispatch walks them without it. Some handlers first update
 * CallManager, ScheduleManager or CloudManager, and media switch results go only to CallManager.
 */
package com.lanvilio.common;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.listener.ConferenceListener;
import com.lanvilio.common.listener.FavoriteListener;
import com.lanvilio.common.listener.OrgListener;
import com.lanvilio.gson.JsonSyntaxException;
import com.lanvilio.utils.StringUtil;
import com.lanvilio.vcm.logic.common.Model;
import com.lanvilio.vcm.logic.data.CcMsgEnableStatusChangedData;
import com.lanvilio.vcm.logic.data.CcMsgNodeChangedData;
import com.lanvilio.vcm.logic.data.CcMsgUpdateFinishedData;
import com.lanvilio.vcm.logic.data.FavoriteContactsAddGroupResultData;
import com.lanvilio.vcm.logic.data.FavoriteContactsAvailableChangedData;
import com.lanvilio.vcm.logic.data.FavoriteContactsDeleteResultData;
import com.lanvilio.vcm.logic.data.FavoriteContactsEditGroupResultData;
import com.lanvilio.vcm.logic.data.FavoriteContactsLoadingUpdateSucceedData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceDeleteUserFailedData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceEgressResultData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceGlobalInfoUpdateData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceLobbyUserUpdateData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceLockConferenceResultData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceMemberRequestSpeakerData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceMemberlistInfoUpdateData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceMessageListUpdateData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceModifyRoleResultData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceMuteAllResultData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceMuteBatchResultData;
import com.lanvilio.vcm.logic.data.MsgTalkConferencePatternChangedData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceSetLobbyUserStatusResultData;
import com.lanvilio.vcm.logic.data.MsgTalkConferenceSetdemoResultData;
import com.lanvilio.vcm.logic.data.MsgTalkSwitchAudioAndVideoResultData;
import com.lanvilio.vcm.logic.util.YSonUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import nortaDex.TalkListenerManager;
import nortaDex.TalkLogicEvent;

/**
 * 事件通知类
 * 负责各种通知的分发
 * 
 * */
public class NotifyManager implements TalkLogicEvent.RpcNotifyEvent {

    /**
     * Prefix that OnNotify joins with the converted event name and DATA_SUFFIX to get the fully
     * qualified model class name, so every model class it can load must sit in this package.
     */
    public static final String DATA_PACKAGE = "com.lanvilio.vcm.logic.data.";
    /**
     * Suffix added after the event stem, so a stem X is looked up as the class XData.
     */
    public static final String DATA_SUFFIX = "Data";

    /**
     * Tag for registration, parse and cast logs; the conference handlers log most of their details
     * under their own tag.
     */
    private static final String TAG = "RpcNotify";
    /**
     * Created on the first call to instance() and never cleared, so every caller shares the same
     * object.
     */
    private static NotifyManager mInstance;
    /**
     * One lock guards add and remove on all three listener lists, so registering in one group also
     * waits for a change in another.
     */
    private static ReentrantLock mLsnrLock = new ReentrantLock();
    
    /**
     * Static, so it is shared process-wide. Copy-on-write iteration walks a snapshot: a listener
     * added or removed during a dispatch does not change who is called for that event. add does
     * not check for duplicates, so a listener registered twice is called twice per event.
     */
    private static List<ConferenceListener> mConferenceListeners = new CopyOnWriteArrayList<>();
    /**
     * Organization listeners, called by the three org handlers in registration order.
     */
    private static List<OrgListener> mOrgListeners = new CopyOnWriteArrayList<>();
    /**
     * Favorite listeners, called by the five favorite handlers in registration order.
     */
    private static List<FavoriteListener> mFavoriteListeners = new CopyOnWriteArrayList<>();
    /**
     * Held only for switchAudioAndVideoResult; the other handlers fetch CallManager.getInstance()
     * at the time of each call.
     */
    private CallManager mCallManager = null;

    private NotifyManager() {
        // Runs on the first instance() call, so CallManager must already be obtainable when that
        // happens.
        mCallManager = CallManager.getInstance();
    }

    /**
     *  获取实例对象
     * */
    public static synchronized NotifyManager instance() {
        // The method is synchronized on the class, so two threads racing here still produce one
        // instance.
        if (mInstance == null) {
            mInstance = new NotifyManager();
        }
        return mInstance;
    }

    /**
     *  注册RPC通知监听
     * */
    static void init() {
        // Creates the singleton if needed and hands it to TalkListenerManager; package-private, so
        // only code in com.lanvilio.common can start notification delivery.
        TalkListenerManager.setRpcNotifyListener(NotifyManager.instance());
    }


    /**
     * 注册会议通知监听器
     * 
     * @param listener ：监听对象
     *              
     * */
    public void registConferenceLsnr(ConferenceListener listener) {
        ReentrantLock lock = mLsnrLock;
        // Locked before the try, so the finally block unlocks only a lock that was really taken.
        lock.lock();
        try {
            // Appends the listener to the end of the list; it is called after all earlier
            // listeners for each conference event.
            mConferenceListeners.add(listener);
            YLog.i(TAG, "registerMessageLsnr : " + mConferenceListeners.size());
        } finally {
            lock.unlock();
        }
    }

    /**
     *  取消会议通知监听器
     * */
    public void unRegistConferenceLsnr(ConferenceListener listener) {
        ReentrantLock lock = mLsnrLock;
        lock.lock();
        try {
            // Removes only the first equal entry; a listener that was never registered leaves the
            // list unchanged, and the size is logged either way.
            mConferenceListeners.remove(listener);
            YLog.i(TAG, "unRegisterMessageLsnr : " + mConferenceListeners.size());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 注册组织架构通知监听器
     * 
     * @param listener ：监听对象
     *              
     * */
    public void registOrgLsnr(OrgListener listener) {
        ReentrantLock lock = mLsnrLock;
        lock.lock();
        try {
            // Same locking pattern as the conference list; the log message text is shared with the
            // conference registration, and only the size tells the lists apart.
            mOrgListeners.add(listener);
            YLog.i(TAG, "registerMessageLsnr : " + mOrgListeners.size());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 取消组织架构通知监听器
     * */
    public void unRegistOrgLsnr(OrgListener listener) {
        ReentrantLock lock = mLsnrLock;
        lock.lock();
        try {
            // Removes one matching organization listener, if present.
            mOrgListeners.remove(listener);
            YLog.i(TAG, "unRegisterMessageLsnr : " + mOrgListeners.size());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 注册收藏通知监听器
     * 
     * @param listener ：监听对象
     *              
     * */
    public void registFavoriteLsnr(FavoriteListener listener) {
        ReentrantLock lock = mLsnrLock;
        lock.lock();
        try {
            // Favorite listeners are added under the same shared lock.
            mFavoriteListeners.add(listener);
            YLog.i(TAG, "registerMessageLsnr : " + mFavoriteListeners.size());
        } finally {
            lock.unlock();
        }
    }

    /**
     *  取消收藏通知监听器
     * */
    public void unRegistFavoriteLsnr(FavoriteListener listener) {
        ReentrantLock lock = mLsnrLock;
        lock.lock();
        try {
            // Removes one matching favorite listener, if present.
            mFavoriteListeners.remove(listener);
            YLog.i(TAG, "unRegisterMessageLsnr : " + mFavoriteListeners.size());
        } finally {
            lock.unlock();
        }
    }

    //------------------通知分发｜begin------------------

    /**
     * 事件回调的相关处理
     * 
     * @param name ：事件的名字 
     * @param json ：事件的拼接字符串 
     *              
     * */
    @Override
    public void OnNotify(String name, String json) {

        // The event name is turned into a class-name stem. For example,
        // "MsgTalkConferencePatternChanged" resolves to
        // com.lanvilio.vcm.logic.data.MsgTalkConferencePatternChangedData.
        String Name = StringUtil.underline2Camel(name, false);
        // Logs the converted stem before the lookup, so a failed lookup can be matched to the name
        // that produced it.
        YLog.i(TAG, "Name:" + Name);
        try {
            // Class.forName loads and initializes the model class. asSubclass throws
            // ClassCastException if that class is not a Model subtype, and neither catch below
            // handles it, so the exception reaches the caller of OnNotify.
            Class<? extends Model> c = Class.forName(DATA_PACKAGE + Name + DATA_SUFFIX).asSubclass(Model.class);
            // Parsing errors of type JsonSyntaxException are handled below. If m comes back null,
            // no instanceof test matches and the event is dropped without a log.
            Model m = YSonUtil.convertJson2Model(json, c);

            // The first type that matches wins. A model class that loads and parses but is not
            // listed in this chain is dropped silently.
            if ( m instanceof MsgTalkConferenceDeleteUserFailedData ) {
                confDelUserFailed(m);
            }else if ( m instanceof MsgTalkConferenceMemberlistInfoUpdateData ) {
                confMemberListUpdate(m);
            }else if ( m instanceof MsgTalkConferenceEgressResultData ) {
                confResultEgress(m);
            }else if ( m instanceof MsgTalkConferenceGlobalInfoUpdateData ) {
                confGlobalInfoUpdate(m);
            }else if ( m instanceof MsgTalkConferenceLockConferenceResultData ) {
                confResultLockConference(m);
            }else if ( m instanceof MsgTalkConferenceMemberRequestSpeakerData ) {
                confMemberRequestSpeaker(m);
            }else if ( m instanceof MsgTalkConferenceModifyRoleResultData ) {
                confResultModifyRole(m);
            }else if ( m instanceof MsgTalkConferenceMuteAllResultData ) {
                confResultMuteAll(m);
            }else if ( m instanceof MsgTalkConferenceMuteBatchResultData ) {
                // 批量静音结果不做分发
            }else if ( m instanceof MsgTalkConferenceSetdemoResultData ) {
                confResultSetdemo(m);
            }else if ( m instanceof MsgTalkConferenceMessageListUpdateData ) {
                confMessageListUpdate(m);
            }else if (m instanceof MsgTalkConferencePatternChangedData) {
                confPatternChanged(m);
            }else if (m instanceof MsgTalkConferenceSetLobbyUserStatusResultData) {
                confLobbyUserChangeResult(m);
            }else if (m instanceof MsgTalkConferenceLobbyUserUpdateData) {
                confLobbyUserChangeNtf(m);
            }else if (m instanceof CcMsgUpdateFinishedData) {
                // The organization handlers for update-finished and node-changed take no model,
                // because their listeners receive no fields.
                orgUpdateFinish();
            }else if (m instanceof CcMsgNodeChangedData) {
                orgNodeChanged();
            }else if (m instanceof CcMsgEnableStatusChangedData) {
                orgCloudContactEnableStatusChanged(m);
            }else if (m instanceof FavoriteContactsAddGroupResultData) {
                favoriteGroupAddResult(m);
            }else if (m instanceof FavoriteContactsDeleteResultData) {
                favoriteGroupDeleteResult(m);
            }else if (m instanceof FavoriteContactsEditGroupResultData) {
                favoriteGroupEditResult(m);
            }else if (m instanceof FavoriteContactsLoadingUpdateSucceedData) {
                favoriteContactUpdateResult(m);
            }else if (m instanceof FavoriteContactsAvailableChangedData) {
                favoriteContactAvailableChanged(m);
            }
            else if ( m instanceof MsgTalkSwitchAudioAndVideoResultData ) {
                // This result goes to CallManager, not to any registered listener.
                switchAudioAndVideoResult(m);
            }

        } catch (ClassNotFoundException e) {
            // Logs the name without the Data suffix; returning here skips all dispatch for this
            // event.
            e.printStackTrace();
            YLog.i(TAG, "onRpcNotify - ClassNotFoundException : " + DATA_PACKAGE + Name);
            return;
        } catch (JsonSyntaxException e) {
            // Logs both the class stem and the raw JSON; no handler runs and no listener is
            // notified of the failure.
            YLog.i(TAG, "onRpcNotify - convertJson2ModelError : " + DATA_PACKAGE + Name);
            YLog.i(TAG, "onRpcNotify - convertJson2ModelError : " + json);
        }
    }

    /**
     * Tells conference listeners that a user deletion failed; no field of the model is passed on.
     */
    private void confDelUserFailed(Model m) {
        try {
            MsgTalkConferenceDeleteUserFailedData pData = (MsgTalkConferenceDeleteUserFailedData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confDelUserFailed Cast Error !");
            return;
        }
        YLog.i("ConferenceManager", "confDelUserFailed ");

        // Listeners run on the thread that delivered the notification. An exception thrown by a
        // listener is not caught here, so the remaining listeners are skipped and the exception
        // leaves OnNotify.
        for (ConferenceListener listener : mConferenceListeners) {
            listener.deleteUserFailed();
        }
    }
    /**
     * Signals conference listeners to reload the member list; the update itself carries nothing
     * they receive.
     */
    private void confMemberListUpdate(Model m) {
        try {
            MsgTalkConferenceMemberlistInfoUpdateData pData = (MsgTalkConferenceMemberlistInfoUpdateData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        YLog.i("ConferenceManager", "confMemberListUpdate ");
        for (ConferenceListener listener : mConferenceListeners) {
            listener.memberListUpdate();
        }
    }
    /**
     * Reports egress audio results. lparam is both the outcome and the code: 0 means success, and
     * extradata is forwarded as the user id.
     */
    private void confResultEgress(Model m) {
        MsgTalkConferenceEgressResultData result;
        try {
            result = (MsgTalkConferenceEgressResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "userOnlineStateChange Cast Error !");
            return;
        }
        if ( result != null ) {
            YLog.i("ConferenceManager", "EgressAudio result " + (result.getLparam() == 0) + ",excode" + result.getLparam() + ",userid " + result.getExtradata());

            // Only lparam values below 2 reach listeners. For example, lparam 1 calls
            // resultEgressAudio(false, 1, extradata), while lparam 3 notifies nobody.
            if (result.getLparam() < 2) {
                for (ConferenceListener listener : mConferenceListeners) {
                    listener.resultEgressAudio(result.getLparam() == 0, result.getLparam(), result.getExtradata());
                }
            }
        } else {
            YLog.i("ConferenceManager", "EgressVideo result " + (result.getLparam() == 0) + ",excode" + result.getLparam() + ",userid " + result.getExtradata());
            for (ConferenceListener listener : mConferenceListeners) {
                listener.resultEgressVideo(result.getLparam() == 0, result.getLparam(), result.getExtradata());
            }
        }
    }
    /**
     * Acts only when the event's wparam equals the id of the cached call session; with no cached
     * session, nothing happens.
     */
    private void confGlobalInfoUpdate(Model m) {
        MsgTalkConferenceGlobalInfoUpdateData data;
        try {
            data = (MsgTalkConferenceGlobalInfoUpdateData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        YLog.i("ConferenceManager", "confGlobalInfoUpdate ");

        CallSession confSession = CallManager.getInstance().getCacheSession();
        // Example: a cached session with id 7 and wparam 7 refreshes the schedule and notifies
        // listeners, while wparam 8 does nothing.
        if (confSession != null && m != null && confSession.getId() == data.getWparam()) {
            // The global schedule data is refreshed before listeners are told, so they run after
            // the refresh.
            ScheduleManager.getInstance().updateConfGlobal();
            for (ConferenceListener listener : mConferenceListeners) {
                listener.globalInfoUpdate();
            }

        }
    }
    /**
     * Only wparam 1 counts as success; any other value, 0 or 2 alike, is forwarded as false
     * together with lparam as the extra code.
     */
    private void confResultLockConference(Model m) {
        MsgTalkConferenceLockConferenceResultData result;
        try {
            result = (MsgTalkConferenceLockConferenceResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confResultLockConference Cast Error !");
            return;
        }
        if ( result != null ) {
            YLog.i("ConferenceManager", "confResultLockConference " + "result " + (result.getWparam() == 1) + ",exCode " + result.getLparam());

            for (ConferenceListener listener : mConferenceListeners) {
                listener.resultLockConference(result.getWparam() == 1, result.getLparam());
            }
        }
    }
    /**
     * extradata is forwarded as the id of the member asking to speak.
     */
    private void confMemberRequestSpeaker(Model m) {
        MsgTalkConferenceMemberRequestSpeakerData data;
        try {
            data = (MsgTalkConferenceMemberRequestSpeakerData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        if (data != null) {
            YLog.i("ConferenceManager", "confMemberRequestSpeaker " + "userId " + data.getExtradata());
            for (ConferenceListener listener : mConferenceListeners) {
                listener.confMemberRequestSpeaker(data.getExtradata());
            }
        }
    }
    /**
     * Passes wparam 1 as success, lparam as the extra code and extradata as the affected user id.
     */
    private void confResultModifyRole(Model m) {
        MsgTalkConferenceModifyRoleResultData result;
        try {
            result = (MsgTalkConferenceModifyRoleResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confModifyRoleResult Cast Error !");
            return;
        }
        if ( result != null ) {
            YLog.i("ConferenceManager", "confResultModifyRole " + "result " + (result.getWparam() == 1) + " ,exCode " + result.getLparam() + ",userId " + result.getExtradata());
            for (ConferenceListener listener : mConferenceListeners) {
                listener.resultModifyRole(result.getWparam() == 1, result.getLparam(), result.getExtradata());
            }
        }
    }
    /**
     * wparam selects the action: 1 means mute all, any other value means unmute all. Both paths
     * report success with code 0, and lparam is not forwarded.
     */
    private void confResultMuteAll(Model m) {
        MsgTalkConferenceMuteAllResultData result;
        try {
            result = (MsgTalkConferenceMuteAllResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        if (result != null) {
            if (result.getWparam() == 1) {
                YLog.i("ConferenceManager", "confResultMuteAll " + " true  , " + "exCode 0");
                for (ConferenceListener listener : mConferenceListeners) {
                    listener.resultMuteAll(true, 0);
                }
            } else {
                YLog.i("ConferenceManager", "confResultUnMuteAll " + " true  , " + "exCode 0");
                for (ConferenceListener listener : mConferenceListeners) {
                    listener.resultUnmuteAll(true, 0);
                }
            }
        }
    }

    /**
     * Same field mapping as the role result: wparam 1 is success, lparam is the code and extradata
     * is the user id.
     */
    private void confResultSetdemo(Model m) {
        MsgTalkConferenceSetdemoResultData result;
        try {
            result = (MsgTalkConferenceSetdemoResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        if (result != null) {
            YLog.i("ConferenceManager", "confResultSetdemo  " + "result  " + (result.getWparam() == 1) + " , exCode " + result.getLparam() + ",userId " + result.getExtradata());

            for (ConferenceListener listener : mConferenceListeners) {
                listener.resultSetdemo(result.getWparam() == 1, result.getLparam(), result.getExtradata());
            }
        }
    }
    /**
     * Listeners get only the signal that the conference message list changed.
     */
    private void confMessageListUpdate(Model m) {
        MsgTalkConferenceMessageListUpdateData pData;
        try {
            pData = (MsgTalkConferenceMessageListUpdateData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        if (pData != null) {
            YLog.i("ConferenceManager", "confMemberListUpdate ");
            for (ConferenceListener listener : mConferenceListeners) {
                listener.messageListUpdate();
            }
        }
    }


    /**
     * Refreshes the call session and then forwards wparam as the new pattern value.
     */
    private void confPatternChanged(Model m) {
        MsgTalkConferencePatternChangedData pData;
        try {
            pData = (MsgTalkConferencePatternChangedData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
		// The session is updated before listeners are called, so they run after the refresh.
		CallManager.getInstance().updateSession();
        if (pData != null) {
            YLog.i("ConferenceManager", "confPatternChanged ");
            for (ConferenceListener listener : mConferenceListeners) {
                listener.confPatternChanged(pData.getWparam());
            }
        }
    }
    /**
     * Forwards wparam as the result type, lparam as the error code and extradata as the user id;
     * the type is also turned into text for the log.
     */
    private void confLobbyUserChangeResult(Model m) {
        MsgTalkConferenceSetLobbyUserStatusResultData result;
        try {
            result = (MsgTalkConferenceSetLobbyUserStatusResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confMemberListUpdate Cast Error !");
            return;
        }
        YLog.i("RpcNotify", "confLobbyUserChangeResult");
        if ( result != null ) {
            YLog.i("ConferenceManager", "confLobbyUserChangeResult " + "type "+ConferenceListener.lobbyUserChangeResultTypeToString(result.getWparam())+","+"errorCode " + result.getLparam()+","+"userId " + result.getExtradata());
            for (ConferenceListener listener : mConferenceListeners) {
                listener.confLobbyUserChangeResult(result.getWparam(), result.getLparam(),  result.getExtradata());
            }
        }
    }

    /**
     * Forwards lobby changes with an isMe flag derived from lparam.
     */
    private void confLobbyUserChangeNtf(Model m) {
        MsgTalkConferenceLobbyUserUpdateData result;
        try {
            result = (MsgTalkConferenceLobbyUserUpdateData) m;
        } catch (Exception e) {
            YLog.e(TAG, "confLobbyUserChangeNtf Cast Error !");
            return;
        }
        YLog.i("RpcNotify", "confLobbyUserChangeNtf");
        if ( result != null ) {
            // lparam 0 marks a change for the local user. The meeting session is refreshed first
            // and isMe is passed as true; any other value logs an error and still notifies
            // listeners with isMe false.
            if(result.getLparam() == 0)
            {
                CallManager.getInstance().updateMeetingSession();
            }
            else
            {
                YLog.e("RpcNotify", "confLobbyUserChangeNtf currentCallSession is null!");
            }
            YLog.i("ConferenceManager", "confLobbyUserChangeNtf " + "type "+ConferenceListener.LobbyUserChangeNtfTypeToString(result.getWparam())+","+"userId " + result.getExtradata()+","+"isMe " + (result.getLparam()==0));
            for (ConferenceListener listener : mConferenceListeners) {
                listener.confLobbyUserChangeNtf(result.getWparam(),  result.getExtradata(),(result.getLparam()==0));
            }
        }
    }

    /**
     * Refreshes the user name through CloudManager before telling listeners, and does so even when
     * no listener is registered.
     */
    private void orgUpdateFinish() {
        CloudManager.getInstance().updateUserName();
        // The empty check only skips the loop; the user name refresh above has already run.
        if (!mOrgListeners.isEmpty()) {
            for (OrgListener listener : mOrgListeners) {
                listener.orgUpdateFinish();
            }
        }
    }

    /**
     * Pure fan-out with no other state change.
     */
    private void orgNodeChanged() {
        if (!mOrgListeners.isEmpty()) {
            for (OrgListener listener : mOrgListeners) {
                listener.orgNodeChanged();
            }
        }
    }

    /**
     * The user name refresh runs before the cast, so it happens even when the cast branch returns
     * early.
     */
    private void orgCloudContactEnableStatusChanged(Model m) {
        CloudManager.getInstance().updateUserName();
        CcMsgEnableStatusChangedData result;
        try {
            result = (CcMsgEnableStatusChangedData) m;
        } catch (Exception e) {
            YLog.e(TAG, "orgCloudContactEnableStatusChanged Cast Error !");
            return;
        }
        if (result != null && !mOrgListeners.isEmpty()) {
            for ( OrgListener listener : mOrgListeners) {
                // wparam 0 is forwarded as false and 1 as true; any other value calls no listener
                // at all.
                if ( result.getWparam()== 0) {
                    listener.orgCloudContactEnableStatusChanged(false);
                } else if ( result.getWparam()==1) {
                    listener.orgCloudContactEnableStatusChanged(true);
                }
            }
        }
    }

    /**
     * Unlike the enable status handler, any nonzero wparam counts as success. For example, wparam
     * 2 calls favoriteGroupAddResult(true).
     */
    private void favoriteGroupAddResult(Model m) {
        FavoriteContactsAddGroupResultData result;
        try {
            result = (FavoriteContactsAddGroupResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "favoriteGroupAddResult Cast Error !");
            return;
        }
        if (result != null && !mFavoriteListeners.isEmpty()) {
            for (FavoriteListener listener : mFavoriteListeners) {
                if (result.getWparam() == 0) {
                    listener.favoriteGroupAddResult(false);
                } else {
                    listener.favoriteGroupAddResult(true);
                }
            }
        }
    }

    /**
     * wparam 0 reports a failed delete; any other value reports success.
     */
    private void favoriteGroupDeleteResult(Model m) {
        FavoriteContactsDeleteResultData result;
        try {
            result = (FavoriteContactsDeleteResultData) m;
        } catch (Exception e){
            YLog.e(TAG, "favoriteGroupDeleteResult Cast Error !");
            return;
        }
        if (result != null && !mFavoriteListeners.isEmpty()) {
            for (FavoriteListener listener : mFavoriteListeners) {
                if (result.getWparam() == 0) {
                    listener.favoriteGroupDeleteResult(false);
                } else {
                    listener.favoriteGroupDeleteResult(true);
                }
            }
        }
    }

    /**
     * wparam 0 reports a failed edit; any other value reports success.
     */
    private void favoriteGroupEditResult(Model m) {
        FavoriteContactsEditGroupResultData result;
        try {
            result = (FavoriteContactsEditGroupResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "favoriteGroupEditResult Cast Error !");
            return;
        }
        if (result != null && !mFavoriteListeners.isEmpty()) {
            for (FavoriteListener listener : mFavoriteListeners) {
                if (result.getWparam() == 0) {
                    listener.favoriteGroupEditResult(false);
                } else {
                    listener.favoriteGroupEditResult(true);
                }
            }
        }
    }

    /**
     * Forwards whether the favorite contact load succeeded: wparam 0 is false, and any other value
     * is true.
     */
    private void favoriteContactUpdateResult(Model m) {
        FavoriteContactsLoadingUpdateSucceedData result;
        try {
            result = (FavoriteContactsLoadingUpdateSucceedData) m;
        } catch (Exception e) {
            YLog.e(TAG, "favoriteContactUpdateResult Cast Error !");
            return;
        }
        if (result != null && !mFavoriteListeners.isEmpty()) {
            for (FavoriteListener listener : mFavoriteListeners) {
                if (result.getWparam() == 0) {
                    listener.favoriteContactUpdateResult(false);
                } else {
                    listener.favoriteContactUpdateResult(true);
                }
            }
        }
    }

    /**
     * Forwards the favorite contact availability: wparam 0 is false, and any other value is true.
     */
    private void favoriteContactAvailableChanged(Model m) {
        FavoriteContactsAvailableChangedData result;
        try {
            result = (FavoriteContactsAvailableChangedData) m;
        } catch (Exception e) {
            YLog.e(TAG, "favoriteContactAvailableChanged Cast Error !");
            return;
        }
        if (result != null && !mFavoriteListeners.isEmpty()) {
            for (FavoriteListener listener : mFavoriteListeners) {
                if (result.getWparam() == 0) {
                    listener.favoriteContactAvailableChanged(false);
                } else {
                    listener.favoriteContactAvailableChanged(true);
                }
            }
        }
    }
    /**
     * wparam encodes the outcome. 0 and 5 are failures that pass lparam as the code to
     * CallManager, 1 to 4 are successes, and other values are only logged.
     */
    private void switchAudioAndVideoResult(Model m) {
        MsgTalkSwitchAudioAndVideoResultData result;
        try {
            result = (MsgTalkSwitchAudioAndVideoResultData) m;
        } catch (Exception e) {
            YLog.e(TAG, "switchAudioAndVideoResult Cast Error !");
            return;
        }
        if ( result != null ) {
            switch (result.getWparam()){
                case 0:

                    YLog.i("CallManager", "switch type media type failed : " + result.getLparam() + " ,reason :" + result.getExtradata());
                    // On failure, extradata is used only in the log as the reason; only lparam
                    // reaches CallManager.
                    mCallManager.notifyMediaTypeChangeFailed( result.getLparam());
                    break;
                case 1:
                    YLog.i("CallManager", "switch type local audio success ");
                    // The first flag is true for the video cases and the second is true for the
                    // remote cases, so codes 1 to 4 map to (false,false), (true,false),
                    // (false,true) and (true,true).
                    mCallManager.onMediaTypeChangeSuccess(false,false);
                    break;
                case 2:
                    YLog.i("CallManager", "switch type local video success ");
                    mCallManager.onMediaTypeChangeSuccess(true,false);
                    break;
                case 3:
                    YLog.i("CallManager", "switch type remote audio success ");
                    mCallManager.onMediaTypeChangeSuccess(false,true);
                    break;
                case 4:
                    YLog.i("CallManager", "switch type remote video success ");
                    mCallManager.onMediaTypeChangeSuccess(true,true);
                    break;
                case 5:
                    YLog.i("CallManager", "switch type media type time out");
                    // A timeout is reported through the same failure call as code 0, so
                    // CallManager cannot tell the two apart except by lparam.
                    mCallManager.notifyMediaTypeChangeFailed(result.getLparam());
                    break;
                default:
                    // Unknown codes are logged with all three fields, and CallManager is not told.
                    YLog.i("CallManager", "switch type result : " + result.getWparam()+" ,code:"+result.getLparam()+",reason:"+result.getExtradata());
                    break;
            }


        }
    }

    //------------------通知分发｜end------------------
}

/*
 * Adapts the native call log store into app-level Calllog and CallLogGroup objects, keeps an
 * in-memory unread counter, and tells registered listeners when the log changes. Construction
 * subscribes mPhoneBookEvent to native phone book events. Each event, and each markAsRead that
 * clears a non-zero count, goes through notifyCalllogChanged, which fetches the newest number on
 * the thread pool, then updates the static mRecentNumber and calls every listener.
 * searchCallLogAll also writes mRecentNumber, so both paths share that value. The search methods
 * always return a new list, never null.
 */
package com.lanvilio.common;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CallLogGroup;
import com.lanvilio.common.data.Calllog;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import nortaDex.Contact;
import nortaDex.MergeCalllogData;
import nortaDex.PhoneBookData;
import nortaDex.TalkListenerManager;
import nortaDex.TalkLogicEvent;
import nortaDex.dataCallLog;

/**
 * 通话记录管理类
 */
public class CalllogManager {
    public static final String TAG = "CalllogManager";

    private static CalllogManager sInstance;
    private List<CalllogListener> mLsnrs = new CopyOnWriteArrayList<>();
    /**
     * Kept only in memory; zero means nothing unread, and it changes only through markAsRead and
     * the two simulate methods.
     */
    private AtomicInteger mUnreadCount = new AtomicInteger(0);
    /**
     * Starts empty and is overwritten by searchCallLogAll and by each finished notify job.
     */
    private static String mRecentNumber = "";

    public interface CalllogListener {
        void onCalllogChanged();
    }

    public synchronized static CalllogManager getInstance() {
        if (sInstance == null) {
            sInstance = new CalllogManager();
        }
        return sInstance;
    }

    public CalllogManager() {
        // Java runs field initializers before this body, so mPhoneBookEvent is already non-null
        // here even though it is declared at the end of the class.
        TalkListenerManager.setPhoneBookEventListener(mPhoneBookEvent);
    }

    @Deprecated
    public List<Calllog> getAll() {
        return search(15);
    }

    @Deprecated
    public List<Calllog> search(int type) {
        return search(type, "");
    }

    /**
     * 根据号码搜索通话记录
     *
     * @param type   要检索的通话记录的类型
     * @param number 搜索的关键字
     * @return 通话记录列表
     */
    @Deprecated
    public List<Calllog> search(int type, String number) {
        PerformanceTrack.startTrack("search calllog");
        YLog.i(TAG, "search type:" + type + " key:" + number);
        List<Calllog> list = new ArrayList<Calllog>();
        try {
            PhoneBookData[] datas = Contact.searchCallLog(type, number);
            if (null != datas) {
                for (PhoneBookData data : datas) {
                    Calllog e = new Calllog();
                    dataCallLog nativeCalllog = null;
                    // Only entries with m_eType 1 are converted; any other entry leaves
                    // nativeCalllog null and is logged and skipped.
                    if (data.m_eType == 1) {
                        nativeCalllog = Contact.toCallLog(data.m_nativeData);
                    }
                    if (nativeCalllog != null) {
                        convertCalllog(nativeCalllog, e);
                        list.add(e);
                    } else {
                        YLog.e(TAG, "nativeCalllog is null!");
                    }
                }
            }
        } catch (Exception e) {
            // An exception mid-loop is logged, and the entries converted so far are still
            // returned.
            e.printStackTrace();
            YLog.e(TAG, "search exception:" + e.getLocalizedMessage());
        }

        PerformanceTrack.endTrackWithWarning("search calllog");
        return list;
    }

    /**
     * 根据类型搜索同号码通话记录组
     *
     * @param type 要检索的通话记录的类型
     */
    public List<CallLogGroup> searchCallLog(int type) {
        MergeCalllogData[] datas = Contact.searchCallLogs(type, "");
        List<CallLogGroup> list = new ArrayList<>();
        if (datas != null) {
            for (MergeCalllogData data : datas) {
                CallLogGroup callLogGroup = convertCallLogGroup(data);
                list.add(callLogGroup);
            }
        }
        return list;
    }

    /**
     * 搜索所有同号码通话记录组
     */
    public List<CallLogGroup> searchCallLogAll() {
        MergeCalllogData[] datas = Contact.searchCallLogs(15, "");
        List<CallLogGroup> list = new ArrayList<>();
        // The recent number is replaced only when the first group has at least one number; an
        // empty result keeps the previous value, whereas the notify job resets it to "".
        if (datas != null && datas.length > 0 && datas[0].m_listNumber != null && datas[0].m_listNumber.length > 0) {
            mRecentNumber = datas[0].m_listNumber[0];
        }
        if (datas != null) {
            for (MergeCalllogData data : datas) {
                CallLogGroup callLogGroup = convertCallLogGroup(data);
                list.add(callLogGroup);
            }
        }
        return list;
    }

    /**
     * 根据类型和关键字搜索同号码通话记录组
     */
    public List<CallLogGroup> searchCallLog(int type, String number) {
        MergeCalllogData[] datas = Contact.searchCallLogs(type, number);
        List<CallLogGroup> list = new ArrayList<>();
        if (datas != null) {
            for (MergeCalllogData data : datas) {
                CallLogGroup callLogGroup = convertCallLogGroup(data);
                list.add(callLogGroup);
            }
        }
        return list;
    }

    /**
     * 删除一个通话记录组的所有通话记录
     */
    public boolean deleteCalllogGroup(CallLogGroup callLogGroup) {
        if (callLogGroup == null) {
            return false;
        }
        YLog.i(TAG, "delete " + callLogGroup.getName());
        PerformanceTrack.startTrack("delete callLogGroup");
        // A group with a null list deletes nothing, yet the method still returns true; the result
        // does not reflect what the native deletes did.
        if (callLogGroup.getCallLogList() != null) {
            for (Calllog calllog : callLogGroup.getCallLogList()) {
                Contact.deleteCallLog(calllog.getId());
            }
        }
        PerformanceTrack.endTrackWithWarning("delete callLogGroup");
        return true;
    }

    /**
     * 删除通话记录
     */
    public boolean delete(Calllog calllog) {
        // calllog must not be null, because its name is read first.
        YLog.i(TAG, "delete " + calllog.name);
        PerformanceTrack.startTrack("delete calllog");
        Contact.deleteCallLog(calllog.getId());
        PerformanceTrack.endTrackWithWarning("delete calllog");
        return true;
    }

    public synchronized boolean hasUnread() {
        return mUnreadCount.get() != 0;
    }

    public int getUnreadCount() {
        return mUnreadCount.get();
    }

    /**
     * 更新未读数量并且重置未读数量
     */
    public synchronized void markAsRead() {
        YLog.i(TAG, "markAsRead current " + mUnreadCount);
        // When the count is already zero this does nothing and sends no notification; otherwise it
        // clears both the local and the native missed-call count before notifying.
        if (mUnreadCount.get() != 0) {
            PerformanceTrack.startTrack("markAsRead");
            mUnreadCount.set(0);
            Contact.resetMissCallCount(); //数据清空
            notifyCalllogChanged();
            PerformanceTrack.endTrackWithWarning("markAsRead");
        }
    }

    /**
     * 获取最近一条通话记录的号码
     */
    public static String getRecentNumber() {
        return mRecentNumber;
    }

    /**
     * 模拟未读消息
     */
    public synchronized void simulateUnreadAndNotify(int unReadCount) {

        // Sets the count directly: for example, 3 makes hasUnread true and getUnreadCount 3, then
        // listeners are notified as for a real change.
        mUnreadCount.set(unReadCount);
        notifyCalllogChanged();
    }

    /**
     * 模拟未读消息,不通知
     * @param unreadCount
     */
    public synchronized void simulateUnread(int unreadCount) {
        mUnreadCount.set(unreadCount);
    }

    AsyncTask mCalllogChangedTask;

    /**
     * 执行回调，刷新通话记录
     */
    void notifyCalllogChanged() {
        if (mCalllogChangedTask != null) {
            // Requests cancellation of the previous job, with true so a running one may be
            // interrupted, before posting the new one.
            mCalllogChangedTask.cancel(true);
        }
        mCalllogChangedTask = ThreadPool.post(new Job<String>("notifyCalllogChanged") {
            @Override
            public String run() {
                // Stays "" when the log is empty or the first group has no numbers, so finish then
                // sets mRecentNumber to the empty string.
                String mostRecentNumber = "";
                MergeCalllogData[] datas = Contact.searchCallLogs(15, "");
                if ((datas != null) && (datas.length > 0)) {
                    MergeCalllogData firstItem = datas[0];
                    if ((firstItem.m_listNumber != null) && (firstItem.m_listNumber.length > 0)) {
                        mostRecentNumber = firstItem.m_listNumber[0];
                    }
                }
                return mostRecentNumber;
            }

            @Override
            public void finish(String result) {
                // Stored before the listeners run, so a listener reading getRecentNumber sees the
                // new value.
                mRecentNumber = result;
                for (CalllogListener l : mLsnrs) {
                    l.onCalllogChanged();
                }
            }
        });
    }

    public synchronized void registerListener(CalllogListener lsnr) {
        // Duplicates are ignored, so each listener is called at most once per change.
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
    }

    public synchronized void unregisterListener(CalllogListener lsnr) {
        mLsnrs.remove(lsnr);
    }

    /**
     * 将表示通话组记录的 {@link MergeCalllogData} 转换为 {@link CallLogGroup}
     */
    public static CallLogGroup convertCallLogGroup(MergeCalllogData data) {
        CallLogGroup callLogGroup = new CallLogGroup();
        // With the contact module disabled, the group name comes from the OutInterface, using the
        // native name as the lookup key, and falls back to the native name when the lookup gives
        // null or empty.
        if (!SettingsManager.getInstance().getEnableContactModule()) {
            String name = AppWrapper.getInstance().getOutInterface().findContactName(data.m_strName);
            if (TextUtils.isEmpty(name)) {
                name = data.m_strName;
            }
            callLogGroup.setName(name);
        } else {
            callLogGroup.setName(data.m_strName);
        }
        // Both lists are always created, so callers get empty lists rather than null when the
        // native arrays are null.
        callLogGroup.setCallLogList(new ArrayList<Calllog>());
        if (data.m_listCallInfo != null) {
            for (PhoneBookData pdata : data.m_listCallInfo) {
                dataCallLog nativeCalllog = null;
                // Entries that are not m_eType 1, or whose conversion gives null, are dropped here
                // without logging, unlike in search.
                if (pdata.m_eType == 1) {
                    nativeCalllog = Contact.toCallLog(pdata.m_nativeData);
                }
                if (nativeCalllog != null) {
                    Calllog e = new Calllog();
                    convertCalllog(nativeCalllog, e);
                    callLogGroup.getCallLogList().add(e);
                }
            }
        }
        callLogGroup.setNumberList(new ArrayList<String>());
        if (data.m_listNumber != null) {
            for (String number : data.m_listNumber) {
                callLogGroup.getNumberList().add(number);
            }
        }
        return callLogGroup;
    }

    /**
     * Fills e in place and returns the same object.
     */
    public static Calllog convertCalllog(dataCallLog data, Calllog e) {
        e.mId = data.m_nativeData;
        e.type = data.m_iType;
        // Casting before multiplying keeps the product in long: 1,700,000,000 s times 1000 is
        // 1,700,000,000,000 ms, far past the int maximum of about 2.1 billion.
        e.createTime = ((long) data.m_tickBorn) * 1000; //秒换算成毫秒
        e.duration = data.m_nDuration;
        e.name = data.m_strName;
        e.number = data.m_strNumber;
        e.streamType = data.m_iStreamType;
        e.protocol = data.m_uProtocol;
        e.cloudCallLog = data.m_bCloudCallLog;
        e.accountId = data.m_nAccountId;
        e.cloudName = data.m_strCloudName;
        e.server = data.m_strServer;
        e.mEntity = data.m_strEntity;
        e.mConferenceNumber = data.m_strConferenceNumber;
        e.mSubject = data.m_strSubject;
        e.mUri = data.m_strUri;

        // Cloud entries get a synthetic contact of type 1 named after the cloud name; for other
        // entries mContact is set only when a native contact exists and is otherwise left as it
        // was.
        if (data.m_bCloudCallLog) {
            e.mContact = new com.lanvilio.common.data.Contact();
            e.mContact.setType(1);
            e.mContact.setName(data.m_strCloudName);
        } else {
            if (data.m_objContact != null) {
                e.mContact = new com.lanvilio.common.data.Contact();
                ContactManager.convertContact(data.m_objContact, e.mContact);
            }
        }
        return e;
    }

    public static Calllog toCallLog(long nativeData) {
        Calllog e = new Calllog();
        // The native result is passed on without a null check, unlike in the search paths.
        dataCallLog nativeCalllog = Contact.toCallLog(nativeData);
        convertCalllog(nativeCalllog, e);
        return e;
    }

    public void dump() {
        YLog.i(TAG, "dump calllog list:");
        // Goes through the deprecated search with type 15, so it lists single records, not groups.
        for (Calllog item : getAll()) {
            YLog.i(TAG, item.toString());
        }
    }

    /**
     * 通话记录变化监听类,通话记录改变时，会执行此方法
     */
    private TalkLogicEvent.PhoneBookEvent mPhoneBookEvent = new TalkLogicEvent.PhoneBookEvent() {
        @Override
        public void OnPhoneBookChanged() {
            // Exceptions from notifying are caught and logged rather than thrown out of
            // OnPhoneBookChanged; the end-track call follows the catch, so it runs either way.
            try {
                PerformanceTrack.startTrack("OnPhoneBookChanged");
                YLog.i(TAG, "OnPhoneBookChanged");
                notifyCalllogChanged();
            } catch (Exception e) {
                YLog.e(TAG, "exception:onPhoneBookChanged " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            PerformanceTrack.endTrackWithWarning("OnPhoneBookChanged");
        }
    };

}

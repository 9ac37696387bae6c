/*
 * Runs dialer searches off the main thread. The four-argument search builds an AsyncTask that
 * gathers call-log, local-contact and, when logged in, cloud-directory matches into an array of
 * lists. AsyncTask then passes that array to the callback on the main thread. Tasks run on a
 * shared cached thread pool instead of AsyncTask's default serial executor, so several searches
 * can overlap. The task is returned, so the caller holds a handle to it.
 */
package com.lanvilio.common;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.CallLogGroup;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import nortaDex.Contact;
import nortaDex.PhoneBookData;

public class DialerSearchManager {

    private static final String TAG = "DialerSearchManager";
    private static DialerSearchManager sInstance;
    /**
     * The cached pool creates threads on demand and reuses idle ones. Threads come from
     * PriorityThreadFactory with the name "Logic-Job".
     */
    private static final Executor sExecutor = Executors.newCachedThreadPool(new PriorityThreadFactory("Logic-Job", 10));



    public static synchronized DialerSearchManager getInstance(){
        if (sInstance == null) sInstance = new DialerSearchManager();
        return sInstance;
    }

    /**
     * There is no failure method: errors are caught inside the search, and whatever was gathered
     * is still passed to onSuccess.
     */
    public interface CallBack<Result>{
        void onSuccess(Result result);
    }

    public List<SearchResult> search(String key){
        return null;
    }


    /**
     * Returns null without scheduling anything when native code is not initialised, so the
     * callback is never invoked and callers must handle null.
     */
    public AsyncTask search(final String searchKey, final int index, final int count, CallBack<List[]> callback){
        if (!NativeInit.isInited()) {
            YLog.e(TAG, "search Native not inited!");
            return null;
        }
        AsyncTask task = new AsyncTask<Void, Integer, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                YLog.i(TAG, "search " + searchKey);
                PerformanceTrack.startTrack("dialer search");
                String key = searchKey;
                // The local searches use "" in place of null. The cloud branch tests the original
                // searchKey, so a null or empty key skips the cloud search while call logs and
                // contacts are still searched.
                if (key == null) key = "";
                // Slot 0 holds call-log matches, 1 local contacts and 2 cloud matches. Slot 3 is
                // never filled and stays null.
                List[] result = new List[4];
                List<SearchResult> eResult = new ArrayList<>();
                List<SearchResult> lResult = new ArrayList<>();
                List<SearchResult> cResult = new ArrayList<>();
                try {
                    // Call-log hits are tagged type 1 and keep their CallLogGroup, so the row can
                    // reach the original log entry.
                    List<CallLogGroup> localCallLog = CalllogManager.getInstance().searchCallLog(15, key);
                    if (localCallLog != null) {
                        for (CallLogGroup log : localCallLog) {
                            SearchResult sItem = new SearchResult();
                            sItem.name = log.getName();
                            sItem.number = log.getNumber();
                            sItem.type = 1;
                            sItem.setCallLogGroup(log);
                            eResult.add(sItem);
                        }
                    }
                    PhoneBookData[] localData = Contact.searchContactList(key);
                    if (localData != null) {
                        for (PhoneBookData local : localData) {
                            SearchResult sItem = new SearchResult();
                            sItem.name = local.m_strUserName;
                            sItem.number = local.m_strUserNumber;
                            sItem.type = local.m_eType;
                            // The native handle is copied into mId so the result can be matched
                            // back to the native contact.
                            sItem.mId = local.m_nativeData;
                            lResult.add(sItem);
                        }
                    }
                    CloudProfile profile = SettingsManager.getInstance().getCloudProfile();
                    // The cloud search runs only with a non-empty key and a profile that reports
                    // it is logged in.
                    if (!TextUtils.isEmpty(searchKey) && profile != null && profile.isLoged()) {
                        // Directory type 1 uses the native cloud contact search, and type 2 uses a
                        // paged org-tree search with index and count. Any other type adds no cloud
                        // results.
                        int cloudType = ContactManager.getCloudDirType();
                        if (cloudType == 1) {
                            PhoneBookData[] cloudData = Contact.searchCloudContact(key);
                            if (cloudData != null) {
                                for (PhoneBookData cloud : cloudData) {
                                    SearchResult sItem = new SearchResult();
                                    // Falls back to the number when the name is empty, so the row
                                    // still shows a label.
                                    if (TextUtils.isEmpty(cloud.m_strUserName)) {
                                        sItem.name = cloud.m_strUserNumber;
                                    } else {
                                        sItem.name = cloud.m_strUserName;
                                    }
                                    sItem.number = cloud.m_strUserNumber;
                                    sItem.type = cloud.m_eType;
                                    sItem.mId = cloud.m_nativeData;
                                    cResult.add(sItem);
                                }
                            }
                        } else if (cloudType == 2) {
                            List<OrgNode> orgTreeNodeSearchInfos = ContactManager.getInstance().syncSearchOrgTree(key, index, count, true);
                            for (OrgNode node : orgTreeNodeSearchInfos) {
                                SearchResult sItem = new SearchResult();
                                sItem.name = node.getName();
                                sItem.number = node.getDisplayNumber();
                                // Org nodes are tagged type 512, and the node is kept in
                                // cloudContact for later use.
                                sItem.type = 512;
                                sItem.cloudContact = node;
                                cResult.add(sItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YLog.e(TAG, "search exception:" + e.getLocalizedMessage());
                }
                // Set after the catch, so results gathered before a failing search are still given.
                result[0] = eResult;
                result[1] = lResult;
                result[2] = cResult;
                PerformanceTrack.endTrackWithWarning("dialer search");
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                // With no callback the gathered results are dropped. onPostExecute runs on the
                // main thread, so the callback may touch UI.
                if (callback == null || result == null) return;
                callback.onSuccess((List[]) result);
            }
        };
        // Runs on the shared pool rather than AsyncTask's serial default, so a slow search does
        // not block later ones.
        task.executeOnExecutor(sExecutor);
        return task;
    }



}

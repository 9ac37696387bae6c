/*
 * Connects the app's Contact and OrgNode models to the native nortaDex contact store, to
 * LogicManager requests and to an AbsContactApi, covering local contacts, call history, the cloud
 * organisation tree and favourite groups. Local contact and history calls go straight to
 * nortaDex.Contact, and their results are translated through the convertContact and
 * convertHistoryContact overloads. Searches are sorted by COMPARATOR. Number-to-name lookups share
 * one IContactCache keyed by an "L" or "C" prefix plus the number, and add, edit and delete clear
 * those entries before they write. Most tree and favourite operations come as a blocking sync
 * method plus an async wrapper that posts a Job to ThreadPool and reports through a CallBack only
 * while its releasable is not released.
 */
package com.lanvilio.common;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.contact.AbsContactApi;
import com.lanvilio.common.contact.AbsContactManager;
import com.lanvilio.common.contact.ContactApiV2;
import com.lanvilio.common.contact.ContactCacheMgr;
import com.lanvilio.common.contact.IContactCache;
import com.lanvilio.common.data.Contact;
import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.OrgNodeData;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.PinYinUtils;
import com.lanvilio.utils.ThreadPool;
import com.lanvilio.vcm.logic.response.AddFavoriteGroupResponse;
import com.lanvilio.vcm.logic.response.Cc_getSubNodeIDVectorWithTypeResponse;
import com.lanvilio.vcm.logic.response.Cc_isCloudContactAvaliableResponse;
import com.lanvilio.vcm.logic.response.DeleteFavoriteContactsResponse;
import com.lanvilio.vcm.logic.response.EditFavoriteGroupResponse;
import com.lanvilio.vcm.logic.response.GetFavoriteChildrenByIdsResponse;
import com.lanvilio.vcm.logic.response.GetFavoriteInfoByIdsResponse;
import com.lanvilio.vcm.logic.response.GetFavoriteRootIdResponse;
import com.lanvilio.vcm.logic.response.GetTreeNodeInfoByIdsResponse;
import com.lanvilio.vcm.logic.response.IsFavoriteAvailableResponse;
import com.lanvilio.vcm.logic.util.LogicManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import nortaDex.PhoneBookData;
import nortaDex.PhoneNumPair;
import nortaDex.dataContact;
import nortaDex.dataHistoryContact;

/**
 * 联系人管理类
 */
public class ContactManager extends AbsContactManager {

    public static final String TAG = "ContactManager";
    /**
     * Created on the first getInstance call and never replaced afterwards, so every instance-level
     * cache and the cached own ID live on this one object.
     */
    private static ContactManager sInstance;

    // 是否启用超大型企业通讯录，云通讯录 & 收藏通讯录
    private static final boolean ENABLE_LARGE_ENTERPRISES = true;

    /**
     * Orders contacts for display. Any contact whose first letter is not "#" comes before every
     * "#" contact, and within each group pinyin string order decides. Example: "张三", with first
     * letter "Z" and pinyin "ZS", sorts ahead of any "#" contact whatever its pinyin. search
     * always sorts its result with this comparator.
     */
    public static final Comparator<Contact> COMPARATOR = new Comparator<Contact>() {

        @Override
        public int compare(Contact o1, Contact o2) {
            String c1 = o1.getFirstLetter();
            String c2 = o2.getFirstLetter();
            // When both first letters match and exactly one contact is Chinese, the Chinese one
            // wins without looking at pinyin. Example: "张三" (Z, Chinese) against "Zoe" (Z, not
            // Chinese) returns -1, so 张三 is listed first even though a pinyin of "ZOE" would
            // compare lower than "ZS". Different first letters, or both or neither Chinese, fall
            // through to the pinyin comparison.
            if (!c1.equals("#") && !c2.equals("#")) {//c1和c2都是字母
                if (c1.equals(c2) && o1.isChinese() && !o2.isChinese()) {
                    return -1;
                }
                if (c1.equals(c2) && !o1.isChinese() && o2.isChinese()) {
                    return 1;
                }
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
            if (c1.equals("#") && c2.equals("#")) {//c1和c2都是#
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
            // Only one side is "#" at this point, and that side sorts last.
            if (c1.equals("#")) {//c1是#，c2是字母
                return 1;
            }
            //c1是字母，c2是#
            return -1;
        }
    };



    /**
     * Number-to-name cache shared by getCachedName, getLocalCacheName, getCloudCacheName and
     * releaseCache. Each entry is keyed by one of the two prefixes below plus the raw number.
     */
    private IContactCache mCacheMgr;

    /**
     * Key prefixes that keep names found in local contacts apart from names found in the cloud
     * directory. Example: number "1001" is cached under "L1001" when matched locally and under
     * "C1001" when matched in the cloud, and releaseCache removes both.
     */
    private static final String CONTACT_LOCAL_PREFIX = "L";
    private static final String CONTACT_CLOUD_PREFIX = "C";

    /**
     * Own ID, fetched through mApi by getMyId and reused until clearMyId empties it. An empty
     * value means it has not been fetched yet.
     */
    private String sMyId = "";// 自己的ID 调用getMyId获取

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ContactManager() {
        mCacheMgr = new ContactCacheMgr();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot build two managers.
     */
    public static synchronized ContactManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactManager();
        }
        return sInstance;
    }

    /**
     * Field initializers run during construction before the constructor body, so ContactApiV2
     * receives this manager while mCacheMgr is still unassigned. Each method that uses mApi checks
     * it for null first and falls back to null, an empty string or no call.
     */
    private AbsContactApi mApi = new ContactApiV2(this);

    /**
     * 获得所有非企业通讯录
     */
    public List<Contact> getAllLocaleContact() {
        PerformanceTrack.startTrack("search contact local");
        // The native search treats an empty keyword as "return every entry". The local branch of
        // search does not use the VMR flag.
        List<Contact> list = search("", false, false);
        PerformanceTrack.endTrackWithWarning("search contact local");
        return list;
    }


    /**
     * 获得所有企业通讯录资源
     */
    public List<Contact> getAllCloudContact() {
        PerformanceTrack.startTrack("search contact cloud");
        // Same empty-keyword search, run against the cloud directory with VMR nodes kept. The
        // resulting size is logged.
        List<Contact> list = search("", true, false);
        YLog.i(TAG, "cloud contact size " + list.size());
        PerformanceTrack.endTrackWithWarning("search contact cloud");
        return list;
    }

    /**
     * Drops the cached names for every number of the contact so the next lookup rebuilds them from
     * current data. A null contact is ignored.
     */
    private void refreshContactNameCache(Contact contact) {
        if (contact == null) {
            return;
        }
        for (Contact.NumberItem item : contact.getNumbers()) {
            // Entries are removed under both the "L" and the "C" prefix that getCachedName uses
            // for its keys.
            releaseCache(item.number);
        }
    }

    /**
     * Lookup order is the cloud cache (only when useCloud), then the local cache, then the native
     * local contact search, then the cloud directory through mApi (again only when useCloud). The
     * first name found is cached under the prefix of its source. Empty names are never cached, so
     * an unknown number repeats the native and cloud lookups on every call. Returns "" for a null
     * number and the number itself when nothing matches.
     */
    private String getCachedName(String number, boolean useCloud) {
        if (number == null) {
            YLog.e(TAG, "getCachedName number is null");
            return "";
        }

        String name;

        if (useCloud) {
            // The cloud cache is checked first, so when both keys are cached for a number, the
            // cloud name takes precedence over the local contact's name.
            name = mCacheMgr.getNumberCache(CONTACT_CLOUD_PREFIX + number);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        name = mCacheMgr.getNumberCache(CONTACT_LOCAL_PREFIX + number);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (TextUtils.isEmpty(name)) {// 缓存中没有，先查本地联系人，再查云通讯录
            // Local contacts are searched before the cloud directory, so a number present in both
            // ends up cached under its "L" key.
            Contact contact = searchLocalContactByNumber(number);
            if (contact != null) {
                name = contact.getName();
                mCacheMgr.putNumberCache(CONTACT_LOCAL_PREFIX + number, name);
                YLog.i(TAG, "build cache " + CONTACT_LOCAL_PREFIX + number + " " + name);
                return name;
            }

            // The getLocalCacheName path: no cloud lookup is made, and the number itself is
            // returned as the name.
            if (!useCloud) {// 不使用云通讯录缓存 直接返回
                return number;
            }

            // Goes through mApi and gets "" when mApi is null, which leaves the number as the
            // final result.
            name = getCloudNameByNumber(number);




            if (!TextUtils.isEmpty(name)) {
                mCacheMgr.putNumberCache(CONTACT_CLOUD_PREFIX + number, name);
                YLog.i(TAG, "build cache " + CONTACT_CLOUD_PREFIX + number + " " + name);
                return name;
            }
        }

        return number;
    }

    /**
     * 使用本地和企业通讯录查找姓名
     * @param number 号码
     * @return 没找到返回number
     */
    public String getCachedName(String number) {

        // Delegates with useCloud set, so both caches, the local store and the cloud directory are
        // all consulted.
        return getCachedName(number, true);
    }


    /**
     * 使用本地通讯录查找姓名
     * @param number 号码
     * @return 没找到返回number
     */

    public String getLocalCacheName(String number) {
        // Delegates with useCloud cleared, so the cloud cache and the cloud directory are skipped
        // and a miss returns the number.
        return getCachedName(number, false);
    }

    /**
     * Cloud-oriented variant. It checks the "C" and then the "L" cache entries, then asks only the
     * cloud directory and never runs the native local search. Unlike getCachedName, it returns ""
     * rather than the number when nothing is found, and "" for a null number as well.
     */
    public String getCloudCacheName(String number) {
        if (number == null) {
            YLog.e(TAG, "getCloudCacheName number is null");
            return "";
        }

        String name;
        name = mCacheMgr.getNumberCache(CONTACT_CLOUD_PREFIX + number);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        // A cached local name still satisfies this lookup, even though local contacts are never
        // searched here.
        name = mCacheMgr.getNumberCache(CONTACT_LOCAL_PREFIX + number);

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (TextUtils.isEmpty(name)) {// 缓存中没有，去找云数据库

            name = getCloudNameByNumber(number);
            if (!TextUtils.isEmpty(name)) {
                mCacheMgr.putNumberCache(CONTACT_CLOUD_PREFIX + number, name);
                YLog.i(TAG, "build cache " + CONTACT_CLOUD_PREFIX + number + " " + name);
                return name;
            }
        }

        return "";
    }


    /**
     * 清除本地名称缓存
     */
    public void releaseCache(String number) {

        if (TextUtils.isEmpty(number)) {
            return;
        }
        // Both prefixes are cleared because the cached name for a number may have come from either
        // source.
        mCacheMgr.removteNumberCache(CONTACT_CLOUD_PREFIX + number);
        mCacheMgr.removteNumberCache(CONTACT_LOCAL_PREFIX + number);
    }

    /**
     * Cloud name lookup through mApi, returning "" when no API is set. getCachedName and
     * getCloudCacheName call it on a cache miss.
     */
    public String getCloudNameByNumber(String number) {
        if (mApi != null) {
            return mApi.getCloudNameByNumber(number);
        }

        return "";
    }

    /**
     * 搜索本地或企业通讯录联系人
     */
    public List<Contact> search(String keyWord, boolean isSearchCloud, boolean excludeVMR) {
        // Returns a new list sorted by COMPARATOR. The list is empty when the native layer is not
        // initialised or the native call returns null. isSearchCloud picks the cloud directory or
        // the local phone book, and excludeVMR affects only the cloud branch.
        List<Contact> list = new ArrayList<Contact>();
        if (!NativeInit.isInited()) {
            YLog.e(TAG, "search" + " Native not inited!");
            return list;
        }

        PerformanceTrack.startTrack("search contact");
        YLog.i(TAG, "search " + keyWord);
        // A null keyword is searched as empty, the same unfiltered query the getAll methods use.
        if (keyWord == null) {
            keyWord = "";
        }
        // Read once before the loop, so every user node in this result gets the same type.
        boolean usingYmsAccount = CloudManager.getInstance().isUsingYmsAccount();
        if (isSearchCloud) {
            PerformanceTrack.startTrack("SearchContactCloud");
            PhoneBookData[] phoneBookDatas = nortaDex.Contact.searchCloudContact(keyWord);
            if (null != phoneBookDatas) {
                PerformanceTrack.startTrack("SearchContactCloudConvert");
                for (int i = 0; i < phoneBookDatas.length; i++) {
                    PhoneBookData data = phoneBookDatas[i];
                    Contact item = new Contact();
                    // Cloud entries get their 1-based position in this result as ID, so the ID
                    // reflects order in this array and not a stored record. Example: the third
                    // array element gets ID 3.
                    item.setId(i + 1);
                    // User nodes become type 2 when isUsingYmsAccount is true and type 1
                    // otherwise. syncGetLeafNode applies the same split to staff nodes.
                    if (data.m_eType == 512) {// 用户节点
                        item.setType(usingYmsAccount ? 2 : 1);
                        convertContact(data, item);
                        list.add(item);
                    } else if (data.m_eType == 520 && !excludeVMR) {// VMR节点
                        item.setType(3);
                        convertContact(data, item);
                        list.add(item);
                    } else {
                        YLog.e(TAG, "search item type is error,type is : " + data.m_eType + ",userName is :" + data.m_strUserName + ",userNumber is: " + data.m_strUserNumber);
                    }
                }
                PerformanceTrack.endTrackWithWarning("SearchContactCloudConvert");
            }
            PerformanceTrack.endTrackWithWarning("SearchContactCloud");
        } else {
            PerformanceTrack.startTrack("SearchContactLocal");
            // Native local search. Each result carries a handle in m_nativeData, which
            // toContactData turns into the full record.
            PhoneBookData[] dataList = nortaDex.Contact.searchContact(keyWord);// 获得所有本地联系人
            if (null != dataList) {
                PerformanceTrack.startTrack("SearchContactLocalConvert");
                for (PhoneBookData data : dataList) {
                    // Only local contact nodes (type 4) are kept. Other entries are skipped
                    // without logging, unlike in the cloud branch.
                    if (data.m_eType == 4) {// 本地联系人节点
                        Contact contact = new Contact();
                        contact.setType(0);
                        // Local contacts take their ID from the native record through
                        // convertContact, whereas cloud entries use their position.
                        dataContact nativeContact = nortaDex.Contact.toContactData(data.m_nativeData);
                        if (nativeContact != null) {
                            convertContact(nativeContact, contact);
                            list.add(contact);
                        } else {
                            YLog.e(TAG, "nativeContact is null!");
                        }
                    }
                }
                PerformanceTrack.endTrackWithWarning("SearchContactLocalConvert");
            }
            PerformanceTrack.endTrackWithWarning("SearchContactLocal");
        }

        // Sorting comes after conversion because COMPARATOR reads the pinyin and the Chinese flag
        // that convertContact sets.
        Collections.sort(list, COMPARATOR);

        PerformanceTrack.endTrackWithWarning("search contact");

        return list;

    }

    /**
     * 根据号码搜索本地联系人
     */
    public Contact searchLocalContactByNumber(String number) {
        // Returns null when the native layer is not initialised or no local contact has this
        // number. A null number is searched as empty.
        if (!NativeInit.isInited()) {
            YLog.e(TAG, "searchByNumber" + " Native not inited!");
            return null;
        }

        PerformanceTrack.startTrack("searchByNumber");
        YLog.i(TAG, "search " + number);
        if (number == null) {
            number = "";
        }
        Contact contact = null;
        dataContact data = nortaDex.Contact.searchContactByNumber(number);

        if (data != null) {
            contact = new Contact();
            convertContact(data, contact);
        }
        PerformanceTrack.endTrackWithWarning("searchByNumber");
        return contact;
    }

    /**
     * Same pattern as searchLocalContactByNumber, but matched by name. Returns the native match
     * converted to a Contact, or null.
     */
    public Contact searchContactByName(String name) {
        if (!NativeInit.isInited()) {
            YLog.e(TAG, "searchContactByName" + " Native not inited!");
            return null;
        }

        PerformanceTrack.startTrack("searchContactByName");
        if (name == null) {
            name = "";
        }

        dataContact data = nortaDex.Contact.searchContactByName(name);

        Contact contact = null;
        if (data != null) {
            contact = new Contact();
            convertContact(data, contact);
        }
        PerformanceTrack.endTrackWithWarning("searchContactByName");
        return contact;
    }

    /**
     * Writes the contact through the native layer, then copies the stored record back into the
     * same object and returns it. The copy-back sets the ID, pinyin and Chinese flag from what the
     * native layer saved.
     */
    public Contact add(Contact localContact) {
        PerformanceTrack.startTrack("add contact");
        // Cleared first because a cached cloud name for one of these numbers would otherwise keep
        // winning over the new local name.
        refreshContactNameCache(localContact);
        dataContact data = new dataContact();
        convertContact(localContact, data);
        data = nortaDex.Contact.addContact(data);
        convertContact(data, localContact);
        PerformanceTrack.endTrackWithWarning("add contact");
        return localContact;
    }

    public boolean delete(Contact contact) {
        // An ID of 0 is rejected with IllegalArgumentException, since delete and edit both address
        // the stored record by its ID.
        if (contact.getId() == 0) {
            throw new IllegalArgumentException("contact.id == 0");
        }

        PerformanceTrack.startTrack("delete contact");
        // Cached names are removed before the native delete, so later lookups no longer return the
        // deleted contact's name.
        refreshContactNameCache(contact);
        YLog.i(TAG, "delete " + contact.getName());
        boolean ret = nortaDex.Contact.deleteContact(contact.getId());
        PerformanceTrack.endTrackWithWarning("delete contact");
        return ret;
    }

    public boolean edit(Contact contact) {
        if (contact.getId() == 0) {
            throw new IllegalArgumentException("contact.id == 0");
        }

        PerformanceTrack.startTrack("edit contact");
        // Both the stored version (loaded by ID) and the edited version are cleared. Numbers
        // removed by the edit would otherwise keep the old name, and new numbers may already hold
        // a cached name from another source.
        refreshContactNameCache(toContact(contact.getId()));
        refreshContactNameCache(contact);
        YLog.i(TAG, "edit " + contact);
        dataContact data = new dataContact();
        convertContact(contact, data);
        // Returns the native update result. Unlike add, the contact object is not refreshed from
        // the store.
        boolean ret = nortaDex.Contact.updateContact(contact.getId(), data);
        PerformanceTrack.endTrackWithWarning("edit contact");
        return ret;
    }

    /**
     * 添加通话历史
     */
    public void addHistoryContact(Contact contact) {
        // Type and numbers are mapped through convertHistoryContact before the native insert. A
        // null contact leaves the history record at its defaults.
        dataHistoryContact historyContact = new dataHistoryContact();
        convertHistoryContact(contact, historyContact);
        nortaDex.Contact.addHistoryContact(historyContact);
    }

    /**
     * 删除通话历史
     */
    public void deleteHistoryContact(long id) {
        nortaDex.Contact.deleteHistoryContact(id);
    }

    /**
     * 获得通话历史列表
     */
    public List<Contact> getHistoryContactList() {
        // The argument 13 is passed unchanged to the native query, and deleteAllHistoryContact
        // passes the same value.
        PhoneBookData[] infoList = nortaDex.Contact.getHistoryContactList(13);
        List<Contact> contactList = new ArrayList<Contact>();
        if (infoList != null) {
            for (PhoneBookData data : infoList) {
                // Each entry is reloaded by its native handle through toHistoryContact, so the
                // Contact ID is that handle. A missing record yields a Contact with only the ID
                // set.
                Contact contact = toHistoryContact(data.m_nativeData);
                contactList.add(contact);
            }
        }
        return contactList;
    }


    /**
     * 删除所有通话历史
     */

    public boolean deleteAllHistoryContact() {
        return nortaDex.Contact.deleteAllHistoryContact(13);
    }

    /**
     * 子关键字匹配方法 返回匹配的子关键字
     */
    public String matchSubKey(String key, String subKey, boolean isLocale) {
        PerformanceTrack.startTrack("matchSubKey");
        // Wraps the native matcher with timing and returns whatever it produces for key against
        // subKey.
        String result = nortaDex.Contact.matchSubKey(key, subKey, isLocale);
        PerformanceTrack.endTrackWithWarning("matchSubKey");
        return result;
    }

    /**
     * Maps Contact types 0, 1, 2 and 3 to history values 1, 2, 4 and 8; any other type leaves
     * dest.m_iType unchanged. Numbers are copied in order into a new array, which is empty when
     * the contact has no list. Example: a type 2 contact with "1001" and "1002" becomes m_iType 4
     * with m_listNumber {"1001", "1002"}.
     */
    public static void convertHistoryContact(Contact src, dataHistoryContact dest) {
        if (src == null) {
            return;
        }
        switch (src.getType()) {
            case 0:
                dest.m_iType = 1;
                break;
            case 1:
                dest.m_iType = 2;
                break;
            case 2:
                dest.m_iType = 4;
                break;
            case 3:
                dest.m_iType = 8;
                break;
        }

        int size = src.getNumbers() == null ? 0 : src.getNumbers().size();
        dest.m_listNumber = new String[size];
        for (int i = 0; i < size; i++) {
            Contact.NumberItem numberItem = src.getNumbers().get(i);
            dest.m_listNumber[i] = numberItem.number;
        }
        String name = src.getName();
        dest.m_strName = name;
    }

    /**
     * Inverse of the mapping above: 1, 2, 4 and 8 become types 0 to 3, and other values leave the
     * type untouched. Each number is tagged with the history m_iType. When the stored name is
     * empty, the name falls back to the first number, so an unnamed entry for "1001" shows "1001".
     */
    public static void convertHistoryContact(dataHistoryContact src, Contact dest) {
        if (src.m_listNumber != null) {
            dest.setNumbers(new ArrayList<Contact.NumberItem>());
            for (String s : src.m_listNumber) {
                dest.getNumbers().add(new Contact.NumberItem(s, src.m_iType));
            }
        }
        switch (src.m_iType) {
            case 1:
                dest.setType(0);
                break;
            case 2:
                dest.setType(1);
                break;
            case 4:
                dest.setType(2);
                break;
            case 8:
                dest.setType(3);
                break;
        }
        if (!TextUtils.isEmpty(src.m_strName)) {
            dest.setName(src.m_strName);
        } else if (dest.getNumbers() != null && dest.getNumbers().size() > 0) {
            dest.setName(dest.getNumbers().get(0).number);
        }
    }

    /**
     * Native record to app contact: sets the ID from m_nativeData, the group mask, display name,
     * pinyin and Chinese flag, then the numbers. Numbers are replaced only when the native list is
     * non-null; otherwise any existing list on dest is kept.
     */
    public static void convertContact(dataContact src, Contact dest) {
        dest.setId(src.m_nativeData);
        dest.setGroup(src.m_mskGroup);
        dest.setName(src.m_strDisplayName);
        // Pinyin is the native abbreviated pinyin, uppercased. When that is empty, it is computed
        // from the display name with PinYinUtils and the gap is logged.
        if (!TextUtils.isEmpty(src.m_strJianPin)) {
            dest.setPinyin(src.m_strJianPin.toUpperCase());
        } else {
            YLog.e(TAG, src.m_strDisplayName + "逻辑层简拼为空");
            dest.setPinyin(PinYinUtils.getPingYin(src.m_strDisplayName).toUpperCase());
        }
        // A contact counts as Chinese when its uppercased name differs from its pinyin. Example:
        // "Bob" with jianpin "bob" gives pinyin "BOB", which equals "BOB", so not Chinese. "张三"
        // with jianpin "zs" gives "ZS", which differs, so Chinese.
        dest.setChinese(!(dest.getName().toUpperCase().equals(dest.getPinyin())));
        if (src.m_listNumber != null) {
            dest.setNumbers(new ArrayList<Contact.NumberItem>());
            convertPhoneNumberPair(src.m_listNumber, dest.getNumbers());
        }
    }

    /**
     * Cloud entry to app contact. No ID is set here because search assigns it. The name falls back
     * to the user number when the user name is empty. The single number, when present, is tagged
     * with the entry's node type m_eType.
     */
    private static void convertContact(PhoneBookData src, Contact dest) {
        if (TextUtils.isEmpty(src.m_strUserName)) {
            dest.setName(src.m_strUserNumber);
        } else {
            dest.setName(src.m_strUserName);
        }
        if (!TextUtils.isEmpty(src.m_strJianPin)) {
            dest.setPinyin(src.m_strJianPin.toUpperCase());
        } else {
            YLog.e(TAG, src.m_strUserName + "逻辑层简拼为空");
            dest.setPinyin(PinYinUtils.getPingYin(src.m_strUserName).toUpperCase());
        }
        dest.setChinese(!(dest.getName().toUpperCase().equals(dest.getPinyin())));
        if (!TextUtils.isEmpty(src.m_strUserNumber)) {
            dest.setNumbers(new ArrayList<Contact.NumberItem>());
            dest.getNumbers().add(new Contact.NumberItem(src.m_strUserNumber, src.m_eType));
        }
    }

    /**
     * App contact to native record, used by add and edit. Numbers are copied into a new array of
     * the same size, and a null list leaves m_listNumber unset. Pinyin and the Chinese flag are
     * not written.
     */
    private static void convertContact(Contact src, dataContact dest) {
        dest.m_mskGroup = src.getGroup();
        if (src.getNumbers() != null) {
            dest.m_listNumber = new PhoneNumPair[src.getNumbers().size()];
            convertPhoneNumberPair(src.getNumbers(), dest.m_listNumber);
        }
        dest.m_nativeData = src.getId();
        dest.m_strDisplayName = src.getName();
    }

    /**
     * Loads the stored contact by native ID and returns an empty Contact, not null, when the
     * record is missing. edit uses it to clear names cached for the old numbers.
     */
    public static Contact toContact(long id) {
        Contact contact = new Contact();
        dataContact data = nortaDex.Contact.toContactData(id);
        if (data != null) {
            convertContact(data, contact);
        }
        return contact;
    }

    /**
     * The ID is set before loading, so the returned Contact keeps it even when the native lookup
     * returns null.
     */
    public static Contact toHistoryContact(long id) {
        Contact contact = new Contact();
        contact.setId(id);
        dataHistoryContact data = nortaDex.Contact.toHistoryContact(id);
        if (data != null) {
            convertHistoryContact(data, contact);
        }
        return contact;
    }

    /**
     * Appends one NumberItem per pair, in array order, to an existing list.
     */
    private static void convertPhoneNumberPair(PhoneNumPair[] src, List<Contact.NumberItem> dest) {
        for (PhoneNumPair pair : src) {
            dest.add(new Contact.NumberItem(pair.m_strNum, pair.m_iType));
        }
    }

    /**
     * Fills dest index by index, so dest needs at least src.size() slots. convertContact sizes it
     * exactly.
     */
    private static void convertPhoneNumberPair(List<Contact.NumberItem> src, PhoneNumPair[] dest) {
        for (int i = 0; i < src.size(); i++) {
            Contact.NumberItem item = src.get(i);
            PhoneNumPair pair = new PhoneNumPair();
            pair.m_iType = item.type;
            pair.m_strNum = item.number;
            dest[i] = pair;
        }
    }

    /**
     * 获取自己的信息
     */
    public void getMyInfo(final CallBack<OrgNode, String> callBack) {
        // Job.run makes the blocking API call on the ThreadPool, and Job.finish receives its
        // return value.
        ThreadPool.post(new Job<OrgNode>("getMyInfo") {
            @Override
            public OrgNode run() {
                if (mApi != null) {
                    return mApi.syncGetMyInfo();
                }
                return null;
            }

            @Override
            public void finish(OrgNode result) {
                // The callback fires only when it exists and its releasable is present and not
                // released, so a released owner gets no call at all. A null result, including a
                // missing mApi, reports onFailure with an empty string.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Calls mApi the first time and then returns the cached ID. If the API yields an empty or null
     * value, the next call tries again.
     */
    public String getMyId() {
        PerformanceTrack.startTrack("ContactManager getMyId");
        if (TextUtils.isEmpty(sMyId)) {
            if (mApi != null) {
                sMyId = mApi.syncGetMyId();
            }
            YLog.d(TAG, "myId = " + sMyId);
        }
        PerformanceTrack.endTrackWithWarning("ContactManager getMyId");
        return sMyId;
    }


    /**
     * Resets the cached ID so the next getMyId call fetches it again.
     */
    public void clearMyId(){
        sMyId ="";
    }

    /**
     * 企业通讯录是否可用
     */
    public static void isCloudContactAvaileable(final CallBack<Boolean, Void> callBack) {
        // Static method that calls LogicManager directly instead of going through mApi. Success
        // reports the availability flag from the response body, and any response
        // ModelUtil.isSuccess rejects reports onFailure(null).
        ThreadPool.post(new Job<Cc_isCloudContactAvaliableResponse>("isCloudContactAvaileable") {
            @Override
            public Cc_isCloudContactAvaliableResponse run() {
                return LogicManager.isCloudContactAvaliable();
            }

            @Override
            public void finish(Cc_isCloudContactAvaliableResponse result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (ModelUtil.isSuccess(result)) {
                        callBack.onSuccess(result.getBody().getIsCloudContactAvaliable());
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 获取企业通讯录根节点
     */
    public AsyncTask getOrgRoot(final boolean isOnlyVideoTerminal, final CallBack<OrgNode, Void> callBack) {

        // Returns the AsyncTask that ThreadPool.post gives back for the posted Job. The root comes
        // from syncGetOrgRoot, and a null root, including when mApi is null, reports
        // onFailure(null).
        return ThreadPool.post(new Job<OrgNode>("getOrgRoot") {
            @Override
            public OrgNode run() {
                return mApi != null ? syncGetOrgRoot(isOnlyVideoTerminal) : null;
            }

            @Override
            public void finish(OrgNode result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 同步获取企业通讯录根节点
     */
    public OrgNode syncGetOrgRoot(boolean isOnlyVideoTerminal) {
        // Blocking call that getOrgRoot runs inside its Job. Returns null when no API is set.
        if (mApi != null) {
            return mApi.syncGetOrgRoot(isOnlyVideoTerminal);
        }
        return null;
    }

    /**
     * 根据父节点ID 获取子节点列表
     */
    public AsyncTask getOrgChildIdList(final String id, final boolean isOnlyVideoTerminal,
                                       final CallBack<List<OrgNode>, Void> callBack) {

        // The children come from syncGetOrgChildNodeList. A null list reports failure, while an
        // empty list reports success.
        return ThreadPool.post(new Job<List<OrgNode>>("getOrgChildIdList") {
            @Override
            public List<OrgNode> run() {
                return syncGetOrgChildNodeList(id, isOnlyVideoTerminal);
            }

            @Override
            public void finish(List<OrgNode> result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 根据当前节点数据请求子节点信息
     */
    public List<OrgNode> syncGetOrgChildNodeList(String id, boolean isOnlyVideoTerminal) {
        if (mApi != null) {
            return mApi.syncGetOrgChildNodeList(id, isOnlyVideoTerminal);
        }
        return null;
    }


    /**
     * 获取节点数据
     */
    public void getOrgNodeData(final OrgNode node, final boolean isOnlyVideoTerminal,
                               final CallBack<OrgNode, Void> callBack) {

        // A null node returns at once without posting a job or calling the callback, so the caller
        // gets neither success nor failure.
        if (node == null) {
            YLog.i(TAG, "getOrgNodeData null ");
            return;
        } else {
            YLog.i(TAG, "getOrgNodeData " + node.getNodeId());
        }

        ThreadPool.post(new Job<OrgNode>("syncGetOrgNodeData") {
            @Override
            public OrgNode run() {
                return syncGetOrgNodeData(node, isOnlyVideoTerminal);
            }

            @Override
            public void finish(OrgNode result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 根据节点信息。请求节点数据的方法
     */
    public OrgNode syncGetOrgNodeData(OrgNode node, boolean isOnlyVideoTerminal) {
        if (mApi != null) {
            return mApi.syncGetOrgNodeData(node, isOnlyVideoTerminal);
        }
        return null;
    }

    /**
     * 根据上次拉取的节点，查询list中节点的Data
     */
    public void getOrgNodeListData(final List<OrgNode> list, final boolean isOnlyVideoTerminal, final CallBack<List<OrgNode>, Void> callBack) {

        // Unlike getOrgNodeData, there is no null check on the input, and no AsyncTask is
        // returned.
        ThreadPool.post(new Job<List<OrgNode>>("syncGetOrgNodeListData") {
            @Override
            public List<OrgNode> run() {
                return mApi != null ? mApi.syncGetOrgNodeListData(list, isOnlyVideoTerminal) : null;
            }

            @Override
            public void finish(List<OrgNode> result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserData(final String id, final CallBack<OrgNode, Void> callBack) {

        // Resolves a single node by ID through the private syncGetOrgNodeInfo. A null result
        // reports onFailure(null).
        ThreadPool.post(new Job<OrgNode>("getUserData") {
            @Override
            public OrgNode run() {
                return syncGetOrgNodeInfo(id);
            }

            @Override
            public void finish(OrgNode result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }


    /**
     * 获取部门下一级的成员列表
     */
    @Deprecated
    public void syncGetLeafNode(String id, OrgNode result, List<OrgNode> nodeList) {
        // Marked deprecated. mApi's v1 call receives the id together with the caller's result node
        // and list, and nothing happens when no API is set.
        if (mApi != null) {
            mApi.v1_syncGetLeafNode(id, result, nodeList);
        }
    }

    /**
     * Lists the direct children of a department node (type 7) as ID-and-type nodes with
     * dataLoadStatus 0 and no data. A null node, a non-department node or an empty ID returns an
     * empty list. Favourite departments query the favourite tree and others query the company
     * tree. The result is never null, so a failed request looks like an empty department.
     */
    public static List<OrgNode> syncGetLeafNode(OrgNode node) {
        List<OrgNode> nodeList = new ArrayList<>();
        // 只处理部门节点
        if (node == null || node.getType() != 7 || TextUtils.isEmpty(node.getNodeId())) {
            return nodeList;
        }
        if (node.isFavorite()) {
            GetFavoriteChildrenByIdsResponse response = LogicManager.getFavoriteChildrenId(node.getNodeId(), 7, false, 0, -1);
            if (ModelUtil.isSuccess(response) && response.getBody().getListChildrenIds() != null && !response.getBody().getListChildrenIds().isEmpty()) {
                for (GetFavoriteChildrenByIdsResponse.Body.ListChildrenIds ids : response.getBody().getListChildrenIds()) {
                    OrgNode orgNode = new OrgNode();
                    orgNode.setDataLoadStatus(0);
                    orgNode.setOldId(ids.getContactsId());
                    orgNode.setNodeId(ids.getContactsId());
                    orgNode.setParent(node);
                    orgNode.setFavorite(true);
                    // Favourite type strings map to node types: staff becomes 2 or 1 depending on
                    // isUsingYmsAccount, device 4, VMR 3, third party 5 and external contacts 6.
                    switch (ids.getType()) {
                        case "FNT_STAFF":
                            orgNode.setType(CloudManager.getInstance().isUsingYmsAccount() ? 2 : 1);
                            break;
                        case "FNT_DEVICE":
                            orgNode.setType(4);
                            break;
                        case "FNT_VMR":
                            orgNode.setType(3);
                            break;
                        case "FNT_THIRDPARTY":
                            orgNode.setType(5);
                            break;
                        case "FNT_EXTERNAL_CONTACTS":
                            orgNode.setType(6);
                            break;
                        // Here continue applies to the enclosing for loop, so an entry with any
                        // other type string is dropped rather than added.
                        default:
                            continue;
                    }
                    // contains compares with OrgNode.equals, so a child reported twice is added
                    // only once.
                    if (!nodeList.contains(orgNode)) {
                        nodeList.add(orgNode);
                    }
                }
            }
            return nodeList;
        } else {
            Cc_getSubNodeIDVectorWithTypeResponse response = LogicManager.getCompanySubNodeID(node.getNodeId(), 6, true, false);
            if (ModelUtil.isSuccess(response) && response.getBody().getIdAndTypeVector() != null && !response.getBody().getIdAndTypeVector().isEmpty()) {
                for (Cc_getSubNodeIDVectorWithTypeResponse.Body.IdAndTypeVector idAndTypeVector : response.getBody().getIdAndTypeVector()) {
                    OrgNode orgNode = new OrgNode();
                    orgNode.setDataLoadStatus(0);
                    orgNode.setOldId(idAndTypeVector.getId());
                    orgNode.setNodeId(idAndTypeVector.getId());
                    orgNode.setParent(node);
                    // Company type strings map as follows: department 7, staff 2 or 1 by
                    // isUsingYmsAccount, device 4, VMR 3, third party 5. Nodes from this branch
                    // are not marked as favourites.
                    switch (idAndTypeVector.getType()) {
                        case "CC_NODE_DEPARTMENT":
                            orgNode.setType(7);
                            break;
                        case "CC_NODE_STAFF":
                            orgNode.setType(CloudManager.getInstance().isUsingYmsAccount() ? 2 : 1);
                            break;
                        case "CC_NODE_DEVICE":
                            orgNode.setType(4);
                            break;
                        case "CC_NODE_VMR":
                            orgNode.setType(3);
                            break;
                        case "CC_NODE_THIRDPARTY":
                            orgNode.setType(5);
                            break;
                        // Unlike in the favourite branch, unknown company types are kept, with
                        // type -1.
                        default:
                            orgNode.setType(-1);
                            break;
                    }
                    if (!nodeList.contains(orgNode)) {
                        nodeList.add(orgNode);
                    }
                }
            }
            return nodeList;
        }
    }

    public static int getCloudDirType() {

        // Returns 0 when the native layer is not initialised, and otherwise the value the native
        // layer reports.
        if (!NativeInit.isInited()) {
            YLog.e(TAG, "getCloudDirType Native is not Init!");
            return 0;
        }

        PerformanceTrack.startTrack("ContactManager getCloudDirType");
        int dir = nortaDex.Contact.getCloudDirType();
        PerformanceTrack.endTrackWithWarning("ContactManager getCloudDirType");
        YLog.d(TAG, "CloudDirType = " + dir);
        return dir;
    }

    /**
     * 翻译部门名称
     */
    public static String localizeDepartName(String i18nKey, String defaultValue) {
        // Thin wrapper over TranslateUtils.translateRootOrgName that passes both arguments in the
        // order received.
        return TranslateUtils.translateRootOrgName(i18nKey, defaultValue);
    }

    /**
     * 搜索企业通讯录节点
     */
    public List<OrgNode> syncSearchOrgTree(String key, int startpos, int count, boolean isOnlyVideoTerminal) {
        // Delegates to mApi's v1 search, passing startpos and count through unchanged. Returns
        // null when no API is set.
        if (mApi != null) {
            return mApi.v1_syncSearchOrgTree(key, startpos, count, isOnlyVideoTerminal);
        }
        return null;
    }

    /**
     * 获取节点的详细的数据
     */
    private OrgNode syncGetOrgNodeInfo(String id) {
        // Private helper behind getUserData. Returns null when no API is set.
        if (mApi != null) {
            return mApi.syncGetOrgNodeInfo(id);
        }
        return null;
    }

    /**
     * isFavoriteAvailable 判断是否有收藏组群功能权限
     */
    public static void isFavoriteAvaileable(CallBack<Boolean, Void> callBack) {
        // Same callback rules as isCloudContactAvaileable, but reports the favourite-availability
        // flag from the response body.
        ThreadPool.post(new Job<IsFavoriteAvailableResponse>("isFavoriteAvaileable") {
            @Override
            public IsFavoriteAvailableResponse run() {
                return LogicManager.isFavorateAvailable();
            }

            @Override
            public void finish(IsFavoriteAvailableResponse result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (ModelUtil.isSuccess(result)) {
                        callBack.onSuccess(result.getBody().getBFavoriteAvailable());
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 收藏组群根目录
     * 1、请求获取根节点的ID 类型 _getFavoriteRootId
     * 2、通过收藏的根节点ID_getFavoriteInfoByIds 获取根节点信息，型参为  Map<gId，gtype>
     */
    public static AsyncTask getFavoriteRoot(boolean isOnlyVideoTerminal,final CallBack<OrgNode, Void> callBack) {
        // Posts syncGetFavoriteRoot as a Job and returns its AsyncTask. A null root reports
        // onFailure(null).
        return ThreadPool.post(new Job<OrgNode>("getFavoriteRoot") {
            @Override
            public OrgNode run() {

                return syncGetFavoriteRoot(isOnlyVideoTerminal);

            }
            @Override
            public void finish(OrgNode result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });

    }

    /**
     * 获取收藏通讯录根节点
     *
     * @param isOnlyVideoTerminal 是否只显示视频终端
     * @return 根节点
     */
    public static OrgNode syncGetFavoriteRoot(boolean isOnlyVideoTerminal) {
        // Returns null unless both requests succeed, the root ID is non-empty and its converted
        // type is not -1.
        GetFavoriteRootIdResponse response;
        response = LogicManager.getFavorateRootId();
        if (ModelUtil.isSuccess(response) && response.getBody().getStrRootId() != null && !TextUtils.isEmpty(response.getBody().getStrRootId().getContactsId())) {
            String mId = response.getBody().getStrRootId().getContactsId();
            // Fully qualified because the unqualified ModelUtil used for isSuccess resolves to a
            // different class in this package. A result of -1 stops the lookup.
            int mType = com.lanvilio.vcm.logic.util.ModelUtil.convertFavoriteType(response.getBody().getStrRootId().getType());
            if (!TextUtils.isEmpty(mId) && mType != -1) {
                // A single-entry map of ID to type forms the getFavoriteInfoByIds request.
                // LinkedHashMap keeps entries in insertion order.
                LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                map.put(mId, mType);
                GetFavoriteInfoByIdsResponse response2 = LogicManager.getFavoriteInfoByIds(map);
                if (ModelUtil.isSuccess(response2)) {
                    // The root has no parent node, hence null.
                    return convertFavoriteNode(response2, isOnlyVideoTerminal, null);
                }
            }
        }
        return null;
    }


    /**
     * Builds a node from the first entry of the response list only, and returns null when the list
     * is null or empty. The node gets dataLoadStatus 2 but starts with an empty children list and
     * childLoadStatus 0. Its children come from a separate request such as
     * syncGetFavoriteChildNodeList.
     */
    public static OrgNode convertFavoriteNode(GetFavoriteInfoByIdsResponse response2, boolean isOnlyVideoTerminal, OrgNode parentNode) {
        if (response2.getBody().getListFavoriteNodes() != null && response2.getBody().getListFavoriteNodes().size() > 0) {
            GetFavoriteInfoByIdsResponse.Body.ListFavoriteNodes nodes = response2.getBody().getListFavoriteNodes().get(0);
            OrgNode node = new OrgNode();
            node.setFavorite(true);
            node.setDataLoadStatus(2);
            node.setParent(parentNode);
            node.setNodeId(nodes.getId().getContactsId());
            node.setOldId(nodes.getId().getContactsId());
            node.setType(com.lanvilio.vcm.logic.util.ModelUtil.convertFavoriteType(nodes.getId().getType()));
            node.setI18nKey(nodes.getData().getI18nKey());
            // The display name comes from localizeDepartName, given the response name and the i18n
            // key, and nodeData copies that result.
            node.setName(localizeDepartName(nodes.getData().getName(), node.getI18nKey()));
            OrgNodeData nodeData = new OrgNodeData();
            nodeData.setName(node.getName());
            // Pinyin is computed only for a non-empty name, so an unnamed node keeps OrgNodeData's
            // default pinyin.
            if (!TextUtils.isEmpty(nodeData.getName())) {
                nodeData.setNamePinyin(PinYinUtils.getPingYin(nodeData.getName()));
            }
            nodeData.setNumber(nodes.getData().getNumber());
            // Count is the leaf count carried in the response for this node.
            nodeData.setCount(nodes.getLeavesNum());
            node.setData(nodeData);
            node.setChildLoadStatus(0);
            node.setChildren(new ArrayList<OrgNode>());
            return node;
        }
        return null;
    }


    /**
     * 获取收藏组群子节点列表
     *
     * @param id                  节点ID
     * @param isOnlyVideoTerminal 是否只显示视频终端
     */
    public static AsyncTask getFavoriteChildNodeList(final String id, final boolean isOnlyVideoTerminal,
                                                     final CallBack<List<OrgNode>, Void> callBack) {

        // Failure is reachable only through a null list, which syncGetFavoriteChildNodeList never
        // returns, so a failed request reaches onSuccess with an empty list.
        return ThreadPool.post(new Job<List<OrgNode>>("getFavoriteChildNodeList") {
            @Override
            public List<OrgNode> run() {
                return syncGetFavoriteChildNodeList(id, isOnlyVideoTerminal);
            }

            @Override
            public void finish(List<OrgNode> result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 获取收藏组群子节点列表
     *
     * @param id                  节点ID
     * @param isOnlyVideoTerminal 是否只显示视频终端
     * @return 返回节点信息列表
     */
    public static List<OrgNode> syncGetFavoriteChildNodeList(String id, boolean isOnlyVideoTerminal) {
        // Lists the children of a favourite node as ID-and-type nodes with empty OrgNodeData and
        // dataLoadStatus 0; their details come from getFavoriteNodeData. Always returns a list,
        // which is empty when the request fails or the node has no children.
        List<OrgNode> list = new ArrayList<>();
        GetFavoriteChildrenByIdsResponse response = LogicManager.getFavoriteChildrenId(id, 7, true, 0, -1);
        if (ModelUtil.isSuccess(response) && response.getBody().getListChildrenIds() != null && !response.getBody().getListChildrenIds().isEmpty()) {
            for (GetFavoriteChildrenByIdsResponse.Body.ListChildrenIds ids : response.getBody().getListChildrenIds()) {
                OrgNode node = new OrgNode();
                node.setDataLoadStatus(0);
                node.setNodeId(ids.getContactsId());
                node.setType(com.lanvilio.vcm.logic.util.ModelUtil.convertFavoriteType(ids.getType()));
                node.setData(new OrgNodeData());
                node.setFavorite(true);
                // 只显示视频终端时跳过VMR
                if (isOnlyVideoTerminal && node.getType() == 3) {
                    continue;
                }
                list.add(node);
            }
            return list;
        }
        return list;
    }

    /**
     * 根据上次拉取的数据节点，获取节点信息
     */
    public static void getFavoriteNodeData(final OrgNode orgNode, final boolean isOnlyVideoTerminal, final CallBack<OrgNode, Void> callBack) {
        ThreadPool.post(new Job<OrgNode>("getFavoriteNodeData") {
            @Override
            public OrgNode run() {
                // Requests details for exactly one node, keyed by its ID with its current type.
                // The result is a new node whose parent is orgNode; orgNode itself is not updated
                // in place.
                final LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                map.put(orgNode.getNodeId(), orgNode.getType());
                if (map.size() > 0) {
                    GetFavoriteInfoByIdsResponse response = LogicManager.getFavoriteInfoByIds(map);
                    if (ModelUtil.isSuccess(response)) {
                        return convertFavoriteNode(response, isOnlyVideoTerminal, orgNode);
                    }
                }
                return null;
            }

            @Override
            public void finish(OrgNode result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 添加收藏组群
     */
    public static void addFavoriteGroup(final String groupName, final LinkedHashMap<String, Integer> contactList,
                                        final CallBack<Boolean, Integer> callBack) {
        // Success reports true. A failed response that has a result object reports its error code,
        // and a missing response or result reports null.
        ThreadPool.post(new Job<AddFavoriteGroupResponse>("addFavoriteContact") {
            @Override
            public AddFavoriteGroupResponse run() {
                return LogicManager.addFavoriteGroup(groupName, contactList);
            }

            @Override
            public void finish(AddFavoriteGroupResponse result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (ModelUtil.isSuccess(result)) {
                        callBack.onSuccess(true);
                    } else if (result != null && result.getResult() != null) {
                        callBack.onFailure(result.getResult().getErrorCode());
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 编辑收藏组群
     */
    public static void editFavoriteGroup(final String newGroupName, final String groupId,
                                         final LinkedHashMap<String, Integer> contactList, final CallBack<Boolean, Integer> callBack) {
        // Same result handling as addFavoriteGroup, for an edit request that carries the new name,
        // the group ID and the contact map.
        ThreadPool.post(new Job<EditFavoriteGroupResponse>("editFavoriteGroup") {
            @Override
            public EditFavoriteGroupResponse run() {
                return LogicManager.editFavoriteGroup(newGroupName, groupId, contactList);
            }

            @Override
            public void finish(EditFavoriteGroupResponse result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (ModelUtil.isSuccess(result)) {
                        callBack.onSuccess(true);
                    } else if (result != null && result.getResult() != null) {
                        callBack.onFailure(result.getResult().getErrorCode());
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }


    /**
     * 删除收藏组群
     */
    public static void deleteFavoriteGroup(final String groupId, final LinkedHashMap<String, Integer> contactList, final CallBack<Boolean, Void> callBack) {
        // Reports only success or a bare failure; unlike add and edit, no error code is passed
        // back.
        ThreadPool.post(new Job<DeleteFavoriteContactsResponse>("deleteFavoriteGroup") {
            @Override
            public DeleteFavoriteContactsResponse run() {
                return LogicManager.deleteFavoriteContacts(groupId, new LinkedHashMap<String, Integer>());
            }

            @Override
            public void finish(DeleteFavoriteContactsResponse result) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (ModelUtil.isSuccess(result)) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 清除企业通讯录,收藏组群缓存
     */
    public boolean syncClearCache() {
        // True only when the logic layer reports success for its cache clean. The number-name
        // cache in mCacheMgr is not touched.
        return ModelUtil.isSuccess(LogicManager.cleanCache());
    }

    /**
     * 获取OrgNode by uid
     *
     * @param mData 通讯录参数
     * @return 部门信息
     */
    public List<OrgNode> syncGetOrgNodeByUid(ArrayList<String> mData) {
        // Looks up tree nodes by their IDs in one request, skips null entries and converts each
        // remaining one with ModelUtil. Returns an empty list, not null, when the request fails or
        // the body is missing.
        List<OrgNode> nodeList = new ArrayList<>();
        GetTreeNodeInfoByIdsResponse response = LogicManager.getTreeNodeInfoByIds(mData);
        if (ModelUtil.isSuccess(response) && response.getBody() != null && response.getBody().getListOrgTreeNode() != null) {
            for (GetTreeNodeInfoByIdsResponse.Body.ListOrgTreeNode node : response.getBody().getListOrgTreeNode()) {
                if (node == null) {
                    continue;
                }
                OrgNode orgNode = ModelUtil.convertGetTreeNodeInfoByIdsResult(node);
                nodeList.add(orgNode);
            }
        }
        return nodeList;
    }

}

/*
 * Declares the phone book's int codes for record types, result values and call log types, plus a
 * call log type enum. It also exposes static native methods, implemented outside Java, that
 * search, convert, add, update and delete call logs, contacts, history contacts, conference
 * contacts and org tree nodes. The class holds no state, and every operation goes straight to
 * native code. Ids passed in are longs, and search methods return arrays of PhoneBookData or
 * MergeCalllogData.
 */
package nortaDex;

/**
 * 联系人和通话记录数据结构
 */
public class Contact
{
    /**
     * The PBDT values 1, 2, 4, 8, 256 and 512 are distinct single bits, so they can be ORed into a
     * mask. For example, CONTACT | LDAP_CONTACE = 260. UNKNOW, at 0, sets no bit.
     */
    public static final int PBDT_UNKNOW 		= 0;                //未知
    public static final int PBDT_CALL_LOG 		= 1;                //通话记录
    public static final int PBDT_CONFERENCE_LOG 	= 2;                //会议记录
    public static final int PBDT_CONTACT 		= 4;                //联系人
    public static final int PBDT_CONFERENCE_CONTACT = 8;                            //会议联系人
    public static final int PBDT_LDAP_CONTACE 	= 256;              //企业通讯录LDAP联系人
    public static final int PBDT_CLOUD_CONTACE 	= 512;              //云通讯录联系人
    /**
     * Result codes, with 0 meaning success.
     */
    public static final int PBE_SUCCESS 		= 0;					//succeed
    public static final int PBE_ALREAD_EXIST 	= 1;					// already exist
    public static final int PBE_DATA_FULL 		= 2;					// data full
    public static final int PBE_NOT_FOUND 		= 3;					// not found
    /**
     * The CLT call log codes are single bits, and CLT_ALL = 15 = 1 | 2 | 4 | 8 covers the four
     * kinds. CLT_UNKNOW is 0.
     */
    public static final int	CLT_OUTGOING 		= 1;                                //呼出通话记录
    public static final int	CLT_INCOMING 		= 2;                                //呼入通话记录
    public static final int	CLT_UNKNOW 			= 0;                                //未知
    public static final int	CLT_MISSCALL 		= 4;                                //未接通话
    public static final int	CLT_CONFERENCE 		= 8;                            //会议通话
    public static final int CLT_ALL 			= 15;                            //所有通话记录

    /**
     * The enum's ordinals differ from the same-named int constants. For example,
     * CLT_OUTGOING.ordinal() is 0 while the int CLT_OUTGOING is 1, and CLT_ALL.ordinal() is 4
     * versus 15. The enum also has no UNKNOW entry.
     */
    public enum CallLogType {
        CLT_OUTGOING,				//呼出通话记录
        CLT_INCOMING,				//呼入通话记录
        CLT_MISSCALL,				//未接通话
        CLT_CONFERENCE,             //会议通话
        CLT_ALL,                    //所有通话记录
    }

    void test(boolean bResult, byte bPerson, char chData, short shData, int iData, long lData, float fData, double dData)
    {

    }

    //搜索云通讯录目录类型
    public static native int		getCloudDirType();
    //云通讯录通讯录是否有效
    public static native boolean	isCloudContactAvaliable();
    public static native String		getMyId();
    public static native int	    getErrorCode();                         //取得最后错误码
    //通话记录管理
    public static native dataCallLog toCallLog(long id);
    public static native dataConferenceLog toConferenceLog(long id);                                                    //SessionId
    public static native PhoneBookData[] searchCallLog(int calllogtype, String keyword);
    /**
     * Unlike searchCallLog, this returns merged entries as MergeCalllogData, the same type
     * deleteCallLogs accepts.
     */
    public static native MergeCalllogData[] searchCallLogs(int calllogtype, String keyword);
    public static native void resetMissCallCount();										    //重置未接来电数目
    public static native void deleteCallLogs(MergeCalllogData calllogs);                                               //删除具有同一个URL的通话记录
    public static native void deleteCallLog(long id);
    public static native void deleteAllCallLog(int calllogtype);                                                        //删除所有通话记录
    public static native void deleteConferenceCallLog(long sessionId);                                                    //SessionId
    //联系人管理等
    public static native PhoneBookData[] searchContact(String keyword);
    public static native PhoneBookData[] searchContactList(String keyword);
    public static native PhoneBookData[] searchLocalContact(String keyword);
    public static native PhoneBookData[] searchLdapContact(String keyword);
    public static native PhoneBookData[] searchCloudContact(String keyword);
    public static native dataContact searchContactByNumber(String number);
    public static native dataContact searchContactByName(String name);
    public static native dataContact addContact(dataContact newContactData);                                                        //return add contact data; if return null, add contact failed
    public static native boolean updateContact(long contactId, dataContact contactData);
    public static native boolean deleteContact(long contactId);
    public static native boolean deleteHistoryContact(long historyContactId);
    //移动设备有效接口
    public static native boolean addHistoryContact(dataHistoryContact historyContactData);                                                                //若存在支持对号码拨号历史记录, 支持输入号码或名字查询
    public static native boolean deleteAllHistoryContact(int historyCallLogType);
    public static native PhoneBookData[] getHistoryContactList(int in_historyType);                                                                    //若存在支持对号码或名字的历史记录查询, 支持多条最新的历史记录
    /**
     * Takes group, department and the caller's own number, and returns the tree node native code
     * finds.
     */
    public static native dataOrgTreeNode searchOrgTree(String group, String dept, String myNumber);                                    //搜索组织树
    public static native void deleteAllContact();


    public static native dataContact toContactData(long id);                                                   //contact id
    public static native dataHistoryContact toHistoryContact(long id);
    public static native dataConferenceContact toConferenceContactData(long confID);                                                   //conference id
    public static native boolean addConferenceContact(dataConferenceContact newConferenceContactData);                                                               //return false if add conference contact failed
    public static native boolean updateConferenceContact(long conferenceId, dataConferenceContact conferenceContactData);
    public static native void deleteConferenceContact(long conferenceId);

    public static native dataOrgTreeNode getOrgNodeInfo(String id);

    public static native dataConferenceContact  searchConferenceContactByName(String name);

    public static native String matchSubKey(String in_key, String in_itemsJoined, boolean bFirstMatch);

    public static native String getCloudNameByNumber(String in_number);
}

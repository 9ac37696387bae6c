package nortaDex;

/*----------------------------------------------------------------------
Name: CP_UNKOWN, CP_ADHOC, CP_DEFAULT, CP_DEMONSTRATOR
Description:	 会议类型
------------------------------------------------------------------------*/
public class dataConfCallProperty 
{
	/**
	 * Pattern values are sequential, not bit flags; m_iConferencePattern holds exactly one.
	 */
	public static final int CP_UNKOWN = 0;
	public static final int CP_ADHOC = 1;//ad_hoc conference
	public static final int CP_DEFAULT = 2;//scheduler conference
	public static final int CP_DEMONSTRATOR = 3;//demonstrator conference
	/*----------------------------------------------------------------------
	Name: m_iConferencePattern
	Description:	会议类型,属性值为CP_UNKOWN；CP_ADHOC；CP_DEFAULT；CP_DEMONSTRATOR
	------------------------------------------------------------------------*/
	public int m_iConferencePattern; //Conference Pattern
	/*----------------------------------------------------------------------
	Name: m_strUri
	Description:	会议URI
	------------------------------------------------------------------------*/
	public String m_strUri;
	/*----------------------------------------------------------------------
	Name: m_strNumber
	Description:	会议号码
	------------------------------------------------------------------------*/
	public String m_strNumber;
	/*----------------------------------------------------------------------
	Name: m_strSubject
	Description:	会议主题
	------------------------------------------------------------------------*/
	public String m_strSubject;
	/*----------------------------------------------------------------------
	Name: m_strInviter
	Description:	邀请方ID
	------------------------------------------------------------------------*/
	public String m_strInviter;
	/*----------------------------------------------------------------------
	Name: m_strMcuUri
	Description:	Mcu Uri
	------------------------------------------------------------------------*/
	public String m_strMcuUri;
	/*----------------------------------------------------------------------
	Name: m_strJoinPassword
	Description:	会议加入密码
	------------------------------------------------------------------------*/
	public String m_strJoinPassword;
	/*----------------------------------------------------------------------
	Name: m_strOrganizerUri
	Description:	组织者Uri
	------------------------------------------------------------------------*/
	public String m_strOrganizerUri;
	/*----------------------------------------------------------------------
	Name: m_strOrganizer
	Description:	会议组织者名字
	------------------------------------------------------------------------*/
	public String m_strOrganizer;
	/*----------------------------------------------------------------------
	Name: m_strOrganizerUID
	Description:	会议组织者帐号ID
	------------------------------------------------------------------------*/
	public String m_strOrganizerUID; //Call Owner UID
	/*----------------------------------------------------------------------
	Name: m_strLastJoinedUser
	Description:	最新加入人员名称
	------------------------------------------------------------------------*/
	public String m_strLastJoinedUser;
	/*----------------------------------------------------------------------
	Name: m_strLastJoinedID
	Description:	最新加入人员ID
	------------------------------------------------------------------------*/
	public String m_strLastJoinedID;
	/*----------------------------------------------------------------------
	Name: m_strLastLeaveUser
	Description:	最新离开成员名
	------------------------------------------------------------------------*/
	public String m_strLastLeaveUser;
	/**
	 * Identifier of the most recently departed member, paired with m_strLastLeaveUser as the
	 * joined ID pairs with the joined name.
	 */
	public String m_strLastLeaveID;
	/*----------------------------------------------------------------------
	Name: m_listMember
	Description:	已加入的成员列表
	------------------------------------------------------------------------*/
	public  String[] m_listMember;
	/*----------------------------------------------------------------------
	Name: m_listInviteMember
	Description:	已受邀成员列表
	------------------------------------------------------------------------*/
	public String[] m_listInviteMember;
	/*----------------------------------------------------------------------
	Name: m_listRequstJoin
	Description:	请求加入列表
	------------------------------------------------------------------------*/
	public ConfRequestJoinData[] m_listRequstJoin;
	/*----------------------------------------------------------------------
	Name: m_dataMe
	Description:	自己的信息
	------------------------------------------------------------------------*/
	public ConfUserData m_dataMe;
}

package nortaDex;

/*----------------------------------------------------------------------
Name:HCT_UNKNOW,HCT_LOCALCONTACT, HCT_CLOUDCONTACT, HCT_YMSCONTACT, HCT_CONTACT_VMR, HCT_ALL
Description:	联系人类型
------------------------------------------------------------------------*/
public class dataHistoryContact {
	/**
	 * Types 1, 2, 4 and 8 are bit values usable as a mask.
	 */
	public static final int HCT_UNKNOW 						= 0;
	public static final int HCT_LOCALCONTACT 			= 1; //保存在本地的联系人	
	public static final int HCT_CLOUDCONTACT 			= 2; //保存在云盘上的联系人
	public static final int HCT_YMSCONTACT 				= 4; //保存在YMS上的联系人
	public static final int HCT_CONTACT_VMR 				= 8; //快速会议号码
	/**
	 * 13 = 1|4|8, so HCT_ALL covers local, YMS and VMR contacts but not HCT_CLOUDCONTACT (2);
	 * filters using it leave cloud contacts out.
	 */
	public static final int HCT_ALL 							= 13;
	/*----------------------------------------------------------------------
	Name: m_iType
	Description:	联系人类型。值为HCT_LOCALCONTACT， HCT_CLOUDCONTACT，
				HCT_YMSCONTACT,HCT_UNKNOW
	------------------------------------------------------------------------*/
	public int m_iType;
	/*----------------------------------------------------------------------
	Name: m_strName
	Description:	联系人显示名
	------------------------------------------------------------------------*/
	public String m_strName;
	/*----------------------------------------------------------------------
	Name: m_listNumber
	Description:	可用号码列表
	------------------------------------------------------------------------*/
	public String[] m_listNumber;
}

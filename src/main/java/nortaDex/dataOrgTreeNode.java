package nortaDex;

/*----------------------------------------------------------------------
Name: ONT_UNKNOW, ONT_ORG, ONT_STAFF, ONT_DEVICE, ONT_VMR, ONT_THIRDPARTY
Description:	通讯录树节点信息
------------------------------------------------------------------------*/

public class dataOrgTreeNode {
/**
 * Node types are single bits from 0x1 to 0x40, so several can be ORed into a filter; 0x0 means no
 * defined type.
 */
public static final int ONT_UNKNOW 	= 0x0;   /// 非已定义类型
public static final int ONT_ORG 	= 0x1;   /// 机构
public static final int ONT_STAFF 	= 0x2;   /// 员工
public static final int ONT_DEVICE 	= 0x4;   /// 设备
/**
 * m_iIndex treats ONT_VMR like ONT_DEVICE: 0 valid, 1 invalid.
 */
public static final int ONT_VMR 	= 0x8;   /// 会议
public static final int ONT_THIRDPARTY 	= 0x10;   /// 外部企业资源
/**
 * 0x20 and 0x40 are not listed in m_iIndex's rules, so its meaning for these types is not fixed
 * there.
 */
public static final int ONT_EXTERNAL_CONTACTS 	= 0x20;   /// 常用外部联系人
public static final int ONT_SERVICE_NUMBER 	= 0x40;   /// 服务号码
/*----------------------------------------------------------------------
Name: m_iType
Description:	通讯录中当前联系人或机构或设备或会议等的类型。
值为ONT_XXXX定义之一
------------------------------------------------------------------------*/
public int m_iType;
/*----------------------------------------------------------------------
Name: m_iIndex
Description:	节点排序指针：type为ONT_ORG时，该字段为0，type为ONT_STAFF时，0表示有效用户
1表示无效用户，type为ONT_DEVICE或ONT_VMR时，0为有效设备，1为无效设备
------------------------------------------------------------------------*/
public int m_iIndex;
/*----------------------------------------------------------------------
Name: m_strName
Description:	当前节点名称
------------------------------------------------------------------------*/
public String m_strName;
/*----------------------------------------------------------------------
Name: m_strParentId
Description:	当前节点的父节点ID
------------------------------------------------------------------------*/
public String m_strParentId;
/*----------------------------------------------------------------------
Name: m_strId
Description:	当前节点id
------------------------------------------------------------------------*/
public String m_strId;
/*----------------------------------------------------------------------
Name: m_strEmail
Description:	当前节点邮件信息
------------------------------------------------------------------------*/
public String m_strEmail;
/*----------------------------------------------------------------------
Name: m_iLeavesNum
Description:	节点子节点个数
------------------------------------------------------------------------*/
public int m_iLeavesNum;
/*----------------------------------------------------------------------
Name: m_listChildren
Description:	节点子节点列表
------------------------------------------------------------------------*/
public dataOrgTreeNode[] m_listChildren;
/*----------------------------------------------------------------------
Name: m_strOldId
Description:	外部企业资源原id
------------------------------------------------------------------------*/
public  String m_strOldId;
/*----------------------------------------------------------------------
Name: m_strI18nKey
Description:	第三方所属i18nkey
------------------------------------------------------------------------*/
public String m_strI18nKey;
/*----------------------------------------------------------------------
Name: m_strNamePinyin
Description:	节点名称对应拼音
------------------------------------------------------------------------*/
public  String m_strNamePinyin;
/*----------------------------------------------------------------------
Name: m_strNamePinyinAlia
Description:	节点名称对应拼音缩写
------------------------------------------------------------------------*/
public String  m_strNamePinyinAlia;
/*----------------------------------------------------------------------
Name: m_strNumber
Description:	当前节点(资源)号码
------------------------------------------------------------------------*/
public String m_strNumber;  
/*----------------------------------------------------------------------
Name: m_strExtension
Description:	当前节点短号
------------------------------------------------------------------------*/
public String m_strExtension; 
}

package nortaDex;

/**
 * Fields are package-private, so only code in nortaDex can read or set them directly.
 */
public class dataConferenceContact {
	long m_nativeData; /// 原生数据指针

	String m_strDisplayName; /// 联系人显示名
	String[] m_listNumber; /// 可用号码列表
}

/*
 * Package-private holder for one conference log record and its attendee numbers.
 */
package nortaDex;

public class dataConferenceLog {
	long m_nativeData; /// 原生数据指针

	dataConferenceContact m_objConferenceContact; /// 会议对应联系人

	int m_tickBorn;
	int m_nDuration;

	String[] m_listNumber; /// 与会人列表
}

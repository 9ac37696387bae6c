/*
 * Holds one phone-book record: a PBDT_ type, a user name, a number, a second string and a native
 * long.
 */
package nortaDex;

/**
 * Data structure for PhoneBook.
 * */

public class PhoneBookData {
	public static final int PBDT_UNKNOW = 0;
	public static final int PBDT_CALL_LOG = 0x1;
	public static final int PBDT_CONFERENCE_LOG = 0x2;
	public static final int PBDT_CONTACT = 0x4; 
	public static final int PBDT_CONFERENCE_CONTACT = 0x8; 
	public static final int PBDT_LDAP_CONTACE = 0x100;
	public static final int PBDT_CLOUD_CONTACE = 0x200;
	/**
	 * 0x208 is 0x200 plus 0x8, so this value tests true against both PBDT_CLOUD_CONTACE and
	 * PBDT_CONFERENCE_CONTACT.
	 */
	public static final int PBDT_CLOUD_VMR = 0x208;

	public int m_eType;
	public String m_strUserName;
	public String m_strUserNumber;
	public String m_strJianPin;
	public long m_nativeData;
}

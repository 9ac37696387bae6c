package nortaDex;

/**
 * Data structure for MergeCalllog.
 * */
public class MergeCalllogData {

	/**
	 * Every field stays null until the caller fills it in.
	 */
	public String m_strName;
	public String[] m_listNumber;// Some call info may belong to the same
									// person but have several numbers for this
									// contact.
	public PhoneBookData[] m_listCallInfo;// Or records in call log.(same
											// name/numbers/company)
	public String[] m_listNumberInCall;

	public MergeCalllogData() {
	}
}

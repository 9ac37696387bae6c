/*
 * Plain holder for a cloud account's names, state code and error message, with state codes 0 to 4
 * declared as constants.
 */
package nortaDex;

public class CloudAccountProfile {
    public static final int CloudLogUnknow = 0;
    public static final int CloudLoging = 1;
    public static final int CloudLoged = 2;
    public static final int CloudDisable = 3;
    public static final int CloudOffline = 4;

    public String m_strName;
    public String m_strUserName;
    public int m_iState;
    public String m_strErrorMsg;
}

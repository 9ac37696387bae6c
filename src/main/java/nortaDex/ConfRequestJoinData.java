/*
 * Plain holder pairing a user name with a session id.
 */
package nortaDex;

public class ConfRequestJoinData {
    public String m_strUserName;
    public int m_nSessionId;
}

/*
 * Holds one SIP account's settings, outbound proxy and registration state as public fields, with
 * no logic.
 */
package nortaDex;

public class SipAccountProfile {
	public String m_strDisplayName;
	public String m_strAuthName;
	public String m_strRegisterName;
	public String m_strUserName;
	public String m_strServer;
	public int m_iPort;
	public int m_iTransPort;
	public int m_iServerExpires;
	public String m_strPassword;
	public int m_iState;
	public boolean m_bEnable;
    public boolean m_bEnableOutbound;
    public String m_strOutboundServer;
    public int m_iOutboundPort;

	/**
	 * These transport codes, 0 to 2, are package-private instance fields, unlike the public static
	 * registration codes below.
	 */
	final int T_UDP = 0;
	final int T_TCP = 1;
	final int T_TLS = 2;

	/**
	 * Registration codes run from -1 for unknown to 6.
	 */
	final static public int VoipRegUnknow = -1;
	final static public int VoipRegDisable = 0;
	final static public int VoipRegReging = 1;
	final static public int VoipRegReged = 2;
	final static public int VoipRegRegFail = 3;
	final static public int VoipRegUnReging = 4;
	final static public int VoipRegUnReged = 5;
    final static public int VoipRegRegedOnBoot = 6;
}

/*
 * Mutable settings record for one SIP account, extending Profile with credentials, server and
 * port, outbound and STUN endpoints, and int-coded options for transport, NAT traversal, SRTP and
 * DTMF, each coded by the constant group declared next to its field.
 */
package com.lanvilio.common.data;

public class SipProfile extends Profile {


	public String userName;

	public String password;

	public String server;
	
	public String registerName;
	
	public int port;

	public boolean isEnableOutbound;
	
	public String outboundServer;

	public int outboundPort;

	public boolean isStunEnabled;
	
	public String stunServer;

	public int stunPort;

	public int state;
	
	/**
	 *
	 * 传输方式
	 */
    public static final int TRANSPORT_UDP = 0;

    public static final int TRANSPORT_TCP = 1;

    public static final int TRANSPORT_TLS = 2;

    public static final int TRANSPORT_DNS_NAPTR = 3;

    /**
     * Any int can be stored here; the default of 0 equals TRANSPORT_UDP.
     */
    public int transPort;

	
	/**
	 * NAT穿透类型
	 */
	public static final int NAT_DISABLE = 0;
	
	public static final int NAT_STUN = 1;
	
	public static final int NAT_ICE = 2;
	
	public static final int NAT_STATIC = 3;

	public static final int NAT_TURN = 4;

	public int natTraversalType;


	/**
	 * 双流
	 */
	public boolean isBFCPEnabled;


	/**
	 * rport设置
	 */
	public boolean isRPortEnabled;

	/**
	 * srtp类型
	 */
	public static final int SRTP_DISABLE = 0;

	public static final int SRTP_ENABLE = 1;

	public static final int SRTP_LIMIT = 2;

	public int srtpType;

	/**
	 * dtmf类型
	 */
	public static final int DTMF_INBAND = 0;

	public static final int DTMF_RFC2833 = 1;

	public static final int DTMF_SIP_INFO = 2;

	public int dtmfType;

	/**
	 * dtmf锁定类型 包含: SIP INFO的 三种形式
	 */
	public static final int DTMF_INFO_RELAY = 1;

	public static final int DTMF_INFO_DTMF = 2;

	public static final int DTMF_INFO_TELEPHONE_EVENT = 3;

	/**
	 * The DTMF_INFO_ codes start at 1, so this field's default of 0 matches none of them.
	 */
	public int dtmfInfoType;

	public int dtmfPayLoad;

}

/*
 * Plain mutable holder for network settings: a mode, TCP and UDP port ranges, and two addresses.
 */
package com.lanvilio.common;

public class NetworkSetting {
    /**
     * Values for mode.
     */
    public static final int DISABLE = 0;
    public static final int MANUAL = 1;
    public static final int AUTO = 2;

    public boolean isNetPacketEnabled = false;// 是否启用network packet. 默认是未设置的
    public int mode;
    public int tcpStartPort;
    public int tcpEndPort;
    public int udpStartPort;
    public int udpEndPort;
    public String manualNatAddress;
    public String realAddress;
}

/*
 * Translates between codec display names and the codec indices the data layer uses, which differ
 * by signalling protocol. getAudioCodecIndex uses the SIP table when protocolID is 2 and the H.323
 * table for any other value, while getAudioCodexName reads only the SIP table. The same display
 * strings serve both tables, but OPUS-FB and ARES exist only for SIP and AAC_LC only for H.323.
 */
package com.lanvilio.common;

/**
 * 音频编码工具类
 */
public class AudioCodecHelp {

    //h323协议的音频编码在数据层对应索引
    public static final int INDEX_H323_G7221C_48 = 0;
    public static final int INDEX_H323_G7221C_32 = 1;
    public static final int INDEX_H323_G7221C_24 = 2;
    public static final int INDEX_H323_G7221_24 = 3;
    public static final int INDEX_H323_G722 = 4;
    public static final int INDEX_H323_PCMU = 5;
    public static final int INDEX_H323_PCMA = 6;
    /**
     * AAC_LC has no SIP counterpart, so getAudioCodexName can never produce its name.
     */
    public static final int INDEX_H323_AAC_LC = 7;

    //sip协议的音频编码在数据层对应索引
    public static final int INDEX_SIP_G7221C_48 = 1;
    public static final int INDEX_SIP_G7221C_32 = 2;
    public static final int INDEX_SIP_G7221C_24 = 3;
    public static final int INDEX_SIP_G7221_24 = 4;
    public static final int INDEX_SIP_G722 = 5;
    public static final int INDEX_SIP_PCMU = 6;
    public static final int INDEX_SIP_PCMA = 7;
    /**
     * SIP indices start at 1, so no SIP codec uses the value 0 that getAudioCodecIndex returns for
     * names it cannot match.
     */
    public static final int INDEX_SIP_OPUS_FB_48 = 8;
    public static final int INDEX_SIP_ARES = 9;

    //各语音类型 对应显示的名称
    public static final String NAME_G7221C_48 = "G.722.1C(48kb/s)";
    public static final String NAME_G7221C_32 = "G.722.1C(32kb/s)";
    public static final String NAME_G7221C_24 = "G.722.1C(24kb/s)";
    public static final String NAME_G7221_24 = "G.722.1(24kb/s)";
    public static final String NAME_OPUS_FB_48 = "OPUS-FB(48KHZ)";
    public static final String NAME_PCMU = "PCMU";
    public static final String NAME_PCMA = "PCMA";
    public static final String NAME_G722 = "G722";
    public static final String NAME_ARES = "ARES";
    public static final String NAME_AAC_LC = "AAC_LC";


    /**
     * 根据音频编码的显示名和协议类型返回音频编码在数据层对应的索引
     *
     * @param codexName  音频编码名称
     * @param protocolID 协议类型
     * @return 音频编码在数据层对应的索引
     */
    public static int getAudioCodecIndex(String codexName, int protocolID) {
        // Example: ("PCMA", 2) returns 7 from the SIP table, while ("PCMA", 1), or any protocol
        // other than 2, returns 6 from the H.323 table.
        if (protocolID == 2) { //sip协议
            if (NAME_G7221C_48.equals(codexName)) {
                return INDEX_SIP_G7221C_48;
            } else if (NAME_G7221C_32.equals(codexName)) {
                return INDEX_SIP_G7221C_32;
            } else if (NAME_G7221C_24.equals(codexName)) {
                return INDEX_SIP_G7221C_24;
            } else if (NAME_G7221_24.equals(codexName)) {
                return INDEX_SIP_G7221_24;
            } else if (NAME_G722.equals(codexName)) {
                return INDEX_SIP_G722;
            } else if (NAME_PCMU.equals(codexName)) {
                return INDEX_SIP_PCMU;
            } else if (NAME_PCMA.equals(codexName)) {
                return INDEX_SIP_PCMA;
            } else if (NAME_OPUS_FB_48.equals(codexName)) {
                return INDEX_SIP_OPUS_FB_48;
            } else if (NAME_ARES.equals(codexName)) {
                return INDEX_SIP_ARES;
            }
        } else {
            // A SIP-only name such as "ARES" or "OPUS-FB(48KHZ)" finds no match in this branch.
            if (NAME_G7221C_48.equals(codexName)) {
                return INDEX_H323_G7221C_48;
            } else if (NAME_G7221C_32.equals(codexName)) {
                return INDEX_H323_G7221C_32;
            } else if (NAME_G7221C_24.equals(codexName)) {
                return INDEX_H323_G7221C_24;
            } else if (NAME_G7221_24.equals(codexName)) {
                return INDEX_H323_G7221_24;
            } else if (NAME_G722.equals(codexName)) {
                return INDEX_H323_G722;
            } else if (NAME_PCMU.equals(codexName)) {
                return INDEX_H323_PCMU;
            } else if (NAME_PCMA.equals(codexName)) {
                return INDEX_H323_PCMA;
            } else if (NAME_AAC_LC.equals(codexName)) {
                return INDEX_H323_AAC_LC;
            }
        }
        // Reached for null, unknown or protocol-mismatched names in either branch, so the result
        // is 0 even when protocolID is 2.
        return INDEX_H323_G7221C_48;
    }

    /**
     * 根据sip协议音频编码在数据层对应的索引 获取编码显示的名称
     *
     * @param index 音频编码在数据层对应的索引
     * @return 音频编码显示的名称
     */
    public static String getAudioCodexName(int index) {
        // Indices are read as SIP values only: H.323 index 6 (PCMA) returns "PCMU" here, and H.323
        // index 0 returns the empty string.
        if (index == INDEX_SIP_G7221C_48) {
            return NAME_G7221C_48;
        } else if (index == INDEX_SIP_G7221C_32) {
            return NAME_G7221C_32;
        } else if (index == INDEX_SIP_G7221C_24) {
            return NAME_G7221C_24;
        } else if (index == INDEX_SIP_G7221_24) {
            return NAME_G7221_24;
        } else if (index == INDEX_SIP_G722) {
            return NAME_G722;
        } else if (index == INDEX_SIP_PCMU) {
            return NAME_PCMU;
        } else if (index == INDEX_SIP_PCMA) {
            return NAME_PCMA;
        } else if (index == INDEX_SIP_OPUS_FB_48) {
            return NAME_OPUS_FB_48;
        } else if (index == INDEX_SIP_ARES) {
            return NAME_ARES;
        }
        // Any index outside 1..9, including 0 and negatives, yields an empty name rather than
        // null.
        return "";
    }

}

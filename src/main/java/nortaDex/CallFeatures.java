/*
 * Plain holder for one call's type, bandwidths and main site name, with public fields and no
 * behavior.
 */
package nortaDex;

public class CallFeatures {
    public String m_strCallType;                                                                                    // 呼叫类型
    public int m_iDownlinkBandwidth;                                                            // 下行带宽
    public int m_iUplinkBandwidth;                                                                // 上行带宽
    public String m_strSiteName;                                                                //主站点名称
}

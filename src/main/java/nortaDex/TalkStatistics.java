/*
 * Holds one call's statistics in public fields, grouped by direction (send, receive) and by media
 * (audio, video), with screen-share figures kept only for the receive side. Every int field starts
 * at 0 and every String field starts as null until something assigns it. The class has no methods,
 * so callers read and write the fields directly.
 */
package nortaDex;

public class TalkStatistics {
	public int m_iCallID = 0;

	public int m_iTotalBandwidthSend = 0;

	public int m_iAudioSampleRateSend = 0;
	public int m_iAudioBandwidthSend = 0;
	public int m_iAudioLostPercentSend = 0;
	public int m_iAudioTotalLostSend = 0;
	public int m_iAudioJitterSend = 0;
	public String m_strAudioCodecSend;

	public int m_iVideoFrameRateSend = 0;
	public int m_iVideoBandwidthSend = 0;
	public int m_iVideoLostPercentSend = 0;
	public int m_iVideoTotalLostSend = 0;
	public int m_iVideoJitterSend = 0;
	public String m_strVideoCodecSend;
	public String m_strVideoResolutionSend;

	public int m_iTotalBandwidthRecv = 0;
	public int m_iAudioSampleRateRecv = 0;
	public int m_iAudioBandwidthRecv = 0;
	public int m_iAudioLostPercentRecv = 0;
	public int m_iAudioTotalLostRecv = 0;
	public int m_iAudioJitterRecv = 0;
	public String m_strAudioCodecRecv;

	public int m_iVideoFrameRateRecv = 0;
	public int m_iVideoBandwidthRecv = 0;
	public int m_iVideoLostPercentRecv = 0;
	public int m_iVideoTotalLostRecv = 0;
	public int m_iVideoJitterRecv = 0;
	public String m_strVideoCodecRecv;
	public String m_strVideoResolutionRecv;

	/**
	 * Share figures exist only for the receive direction; there are no matching send fields.
	 */
	public int m_iShareLostPercentRecv = 0;
	public int m_iShareTotalLostRecv = 0;
	public int m_iShareJitterRecv = 0;
	public int m_iShareBandWidthRecv = 0;
	public String m_strShareCodecRecv;
	public String m_strShareResolutionRecv;
	public int m_iShareFrameRateRecv = 0;

	public String m_strName; // peer's name
	public String m_strNumber; // peer's phone number
	public String m_strUserAgent; // peer's user agent
	public String m_strProtocol; // signal protocol
}

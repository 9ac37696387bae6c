/*
 * Holds a snapshot of per-call media statistics copied from the native TalkStatistics object and
 * rates link quality from it. convertCallStatistic fills every field; getSignalLevel then picks
 * video or audio loss by the cached session's mode and maps it to a level from 1 to 4, with
 * isNetworkUnstable forcing the lowest level. The instability check keeps a static counter shared
 * by all instances, so its result depends on the sequence of earlier checks, not only on the
 * current snapshot.
 */
package com.lanvilio.common.data;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;

import nortaDex.TalkStatistics;

public class CallStatistic {
    public String protocol;
    public int totalBandWidthRecv;
    public int totalBandWidthSend;
    public String userAgent;
    public int videoBandWidthRecv;
    public int videoBandWidthSend;
    public String videoCodecRecv;
    public String videoCodecSend;
    public int videoFrameRateRecv;
    public int videoFrameRateSend;
    public int videoJitterRecv;
    public int videoJitterSend;
    public int videoLostPercentRecv;
    public int videoLostPercentSend;
    public String videoResolutionRecv;
    public String videoResolutionSend;
    public int videoTotalLostRecv;
    public int videoTotalLostSend;
    public int shareBandWidthRecv;
    public String shareCodecRecv;
    public int shareFrameRateRecv;
    public int shareJitterRecv;
    public int shareLostPercentRecv;
    public String shareResolutionRecv;
    public int shareTotalLostRecv;
    public int audioBandWidthRecv;
    public int audioBandWidthSend;
    public String audioCodecRecv;
    public String audioCodecSend;
    public int audioJitterRecv;
    public int audioJitterSend;
    public int audioLostPercentRecv;
    public int audioLostPercentSend;
    public int audioSampleRateRecv;
    public int audioSampleRateSend;
    public int audioTotalLostRecv;
    public int audioTotalLostSend;
    public String name;
    public String number;

    /**
     * Returns 4 when no session is cached. Otherwise the larger of send and receive loss decides:
     * above 20, or an unstable network, gives 1; up to 5 gives 4; 6 to 10 gives 3; 11 to 20 gives
     * 2. For example, video loss of 3 received and 12 sent takes 12 and yields 2.
     */
    public int getSignalLevel() {
        CallSession session = CallManager.getInstance().getCacheSession();
        if (session == null) {
            return 4;
        }

        int signalStatus;
        if (session.isVideoTalking) {
            signalStatus = Math.max(videoLostPercentRecv, videoLostPercentSend);
        } else {
            signalStatus = Math.max(audioLostPercentRecv, audioLostPercentSend);
        }

        //丢包率大于20 或者网络不稳定 丢包率 帧率 码率 分辨率 Jitter
        int signalLevel;
        // The || short-circuits, so isNetworkUnstable, and with it the static counter, runs only
        // when loss is 20 or less.
        if ((signalStatus > 20) || isNetworkUnstable()) {
            signalLevel = 1;
            YLog.e("CallManager", "isNetworkUnstable " + toString());
        } else if ((signalStatus <= 5) && (signalStatus <= 10)) {
            signalLevel = 4;
        } else if ((signalStatus <= 10) && (signalStatus > 5)) { //丢包率大于5
            signalLevel = 3;
        } else { //丢包率大于10
            signalLevel = 2;
        }
        return signalLevel;
    }


    /**
     * Counts consecutive video snapshots outside normal jitter and loss; being static, it is
     * shared by every instance and carries over between calls until a good snapshot resets it.
     */
    private static int LOST_MORE_THAN_15_COUNT = 0;

    /**
     * Unstable when, in a video call, any video frame rate or bandwidth is zero or this is the
     * second bad snapshot in a row, or when a screen share receives under 100 bandwidth or under 2
     * frames per second.
     */
    private boolean isNetworkUnstable() {
        if (CallManager.getInstance().isVideo()) {
            // Returns before the counter is touched, so a zero reading neither raises nor resets
            // it.
            if ((videoFrameRateRecv == 0) || (videoFrameRateSend == 0)
                    || (videoBandWidthRecv == 0) || (videoBandWidthSend == 0)) {
                return true;
            }
            //正常情况下Jitter是很小
            if ((videoJitterSend <= 150) && (videoJitterRecv <= 150)
                    && (videoLostPercentRecv <= 5) && (videoLostPercentSend <= 5)) {
                // A snapshot is good only if both jitters are 150 or less and both loss figures
                // are 5 or less; one bad value on either side increments the counter instead.
                LOST_MORE_THAN_15_COUNT = 0;
            } else {
                LOST_MORE_THAN_15_COUNT++;
            }

            // A single bad snapshot is tolerated; the second one in a row, making the count 2,
            // marks the link unstable.
            if (LOST_MORE_THAN_15_COUNT > 1) {
                return true;
            }
        }

        // Checked apart from the video branch, so it also applies in audio calls that carry a
        // screen share.
        if (CallManager.getInstance().hasScreenShare()) {
            //低于100kbps或者帧率小于2fps网络不稳定。
            if ((shareBandWidthRecv < 100) || (shareFrameRateRecv < 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every field one to one from the native statistics; getSignalLevel reads the values
     * left here, so call this first for each new sample.
     */
    public void convertCallStatistic(TalkStatistics statistics) {
        name = statistics.m_strName;
        number = statistics.m_strNumber;
        protocol = statistics.m_strProtocol;
        userAgent = statistics.m_strUserAgent;
        totalBandWidthRecv = statistics.m_iTotalBandwidthRecv;
        totalBandWidthSend = statistics.m_iTotalBandwidthSend;
        shareBandWidthRecv = statistics.m_iShareBandWidthRecv;
        shareCodecRecv = statistics.m_strShareCodecRecv;
        shareFrameRateRecv = statistics.m_iShareFrameRateRecv;
        shareResolutionRecv = statistics.m_strShareResolutionRecv;
        shareTotalLostRecv = statistics.m_iShareTotalLostRecv;
        shareLostPercentRecv = statistics.m_iShareLostPercentRecv;
        shareJitterRecv = statistics.m_iShareJitterRecv;
        audioBandWidthRecv = statistics.m_iAudioBandwidthRecv;
        audioBandWidthSend = statistics.m_iAudioBandwidthSend;
        audioCodecRecv = statistics.m_strAudioCodecRecv;
        audioCodecSend = statistics.m_strAudioCodecSend;
        audioJitterRecv = statistics.m_iAudioJitterRecv;
        audioJitterSend = statistics.m_iAudioJitterSend;
        audioLostPercentRecv = statistics.m_iAudioLostPercentRecv;
        audioLostPercentSend = statistics.m_iAudioLostPercentSend;
        audioSampleRateRecv = statistics.m_iAudioSampleRateRecv;
        audioSampleRateSend = statistics.m_iAudioSampleRateSend;
        audioTotalLostRecv = statistics.m_iAudioTotalLostRecv;
        audioTotalLostSend = statistics.m_iAudioTotalLostSend;
        videoBandWidthRecv = statistics.m_iVideoBandwidthRecv;
        videoBandWidthSend = statistics.m_iVideoBandwidthSend;
        videoCodecRecv = statistics.m_strVideoCodecRecv;
        videoCodecSend = statistics.m_strVideoCodecSend;
        videoFrameRateRecv = statistics.m_iVideoFrameRateRecv;
        videoFrameRateSend = statistics.m_iVideoFrameRateSend;
        videoJitterRecv = statistics.m_iVideoJitterRecv;
        videoJitterSend = statistics.m_iVideoJitterSend;
        videoLostPercentRecv = statistics.m_iVideoLostPercentRecv;
        videoLostPercentSend = statistics.m_iVideoLostPercentSend;
        videoResolutionRecv = statistics.m_strVideoResolutionRecv;
        videoResolutionSend = statistics.m_strVideoResolutionSend;
        videoTotalLostRecv = statistics.m_iVideoTotalLostRecv;
        videoTotalLostSend = statistics.m_iVideoTotalLostSend;
    }

    /**
     * Lists only the bandwidth figures; this is what getSignalLevel writes to the error log.
     */
    @Override
    public String toString() {
        return "CallStatistic{" +
                " totalBandWidthRecv=" + totalBandWidthRecv +
                ", totalBandWidthSend=" + totalBandWidthSend +
                ", shareBandWidthRecv=" + shareBandWidthRecv +
                ", audioBandWidthRecv=" + audioBandWidthRecv +
                ", audioBandWidthSend=" + audioBandWidthSend +
                ", videoBandWidthRecv=" + videoBandWidthRecv +
                ", videoBandWidthSend=" + videoBandWidthSend +
                '}';
    }
}

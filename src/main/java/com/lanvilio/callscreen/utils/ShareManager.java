/*
 * Builds the sharing details for the meeting tied to the cached call session, or returns null when
 * there is no cached session. If ScheduleManager already holds non-empty share data for the call
 * id, that text and its display RTMP address are returned unchanged. Otherwise the details are
 * assembled from the meeting session, the conference time and the service properties. The SIP and
 * H.323 dial strings are then derived from the meeting id, password and domain.
 */
package com.lanvilio.callscreen.utils;

import android.text.TextUtils;

import com.lanvilio.base.model.ConferenceInfo;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.ConfShareInfo;
import com.lanvilio.common.data.ConferenceTimeInfo;
import com.lanvilio.common.data.MeetingSession;
import com.lanvilio.common.data.ServicePropertiesInfo;

/**
 * 通话窗模块       封装一些与通话窗有关的公共函数
 */
public class ShareManager {

    private final static String TAG = "ShareManager";

    public static ConferenceInfo getMeetingShareContent() {
        CallSession cs = CallManager.getInstance().getCacheSession();
        if (cs != null) {
            ConferenceInfo shareInfo = new ConferenceInfo();
            int callId = cs.getId();
            ConfShareInfo confShareInfo1 = ScheduleManager.getInstance().getConfShareInfo(callId);
            // Short path: only the whole-meeting text and the RTMP address are set, and every
            // other field keeps its default.
            if (confShareInfo1 != null && !TextUtils.isEmpty(confShareInfo1.getShareData())) {
                shareInfo.setWholeMeetInfo(confShareInfo1.getShareData());
                shareInfo.setRtmpUri(confShareInfo1.getDisplayRtmp());
                return shareInfo;
            }
            // All three results are dereferenced without checks, so each must be non-null for the
            // call id by the time this runs.
            MeetingSession meetingSession = ScheduleManager.getInstance().getMeetingSession(callId);
            ConferenceTimeInfo conferenceTimeInfo = ScheduleManager.getInstance().getConferenceTimeInfo();
            ServicePropertiesInfo servicePropertiesInfo = ScheduleManager.getInstance().getServicePropertiesInfo(callId);
            shareInfo.setHasTime(conferenceTimeInfo.isHasTime());
            shareInfo.setMeName(meetingSession.me.name);

            //设置Subject
            if (meetingSession.conferencePattern == 1) {
                String userName = CloudManager.getInstance().getUserName();
                if (TextUtils.isEmpty(userName)) {
                    YLog.e(TAG, "startCall cp or cp.userName is null!");
                } else {
                    userName = AppWrapper.getApp().getResources().getString(R.string.tk_meeting_video_default_title, userName);
                }
                shareInfo.setSubject(userName);
            } else {
                shareInfo.setSubject(meetingSession.subject);
            }
            shareInfo.setId(meetingSession.number);
            shareInfo.setPassWord(meetingSession.joinPassword);
            shareInfo.setTime(conferenceTimeInfo.formatDetailTime());
            // Only the first ipcall domain is used; with no domains the URL is an empty string.
            shareInfo.setUrl((servicePropertiesInfo.getIpcallDomain() != null && servicePropertiesInfo.getIpcallDomain().size() > 0) ? servicePropertiesInfo.getIpcallDomain().get(0).getDomain() : "");//TODO 域名可能会有多个
            shareInfo.setInYmsServer(CloudManager.getInstance().isUsingYmsAccount());
            // With id 8001, password 99 and URL U, this gives 8001**99@U. The H.323 string below
            // is set only when isUsingYmsAccount is true, and would be U##8001**99.
            shareInfo.setSipUrl(shareInfo.getId() + "**" + shareInfo.getPassWord() + "@" + shareInfo.getUrl());

            //会议拨打地址信息
            shareInfo.setInnerServerIp(servicePropertiesInfo.getServerIntranetIP());
            shareInfo.setOutsideServerIp(servicePropertiesInfo.getServerInternetIP());

            shareInfo.setInnerServerStaicIp(servicePropertiesInfo.getServerIntranetStaticNat());
            shareInfo.setOutsideServerStaicIp(servicePropertiesInfo.getServerInternetStaticNat());
            if (CloudManager.getInstance().isUsingYmsAccount()) {
                shareInfo.setH323Url(shareInfo.getUrl() + "##" + shareInfo.getId() + "**" + shareInfo.getPassWord());
            }
            shareInfo.setRtmpUri(servicePropertiesInfo.getMeetingRtmpUrl());
            return shareInfo;

        }
        return null;
    }

}

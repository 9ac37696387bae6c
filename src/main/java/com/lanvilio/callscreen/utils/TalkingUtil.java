/*
 * Resolves the display name, number and encryption flag of the far end of a call, away from the
 * calling thread. loadRemoteDetail posts a ThreadPool job that runs prvLoadRemoteDetail and hands
 * the result to the callback in finish. The result is dropped once the callback's releasable
 * reports release. The branch taken depends on CallManager's current meeting info. A multi-party
 * meeting gets a default title from the user or organizer name, any other meeting uses its subject
 * and number, and a plain call looks up a display name for the remote number.
 */
package com.lanvilio.callscreen.utils;

import android.text.TextUtils;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallBack;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.ContactManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.MeetingSession;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.ThreadPool;

public class TalkingUtil {

    /**
     * Result holder filled once by prvLoadRemoteDetail and passed to the callback.
     */
    public static class RemoteDetail {
        public String name;
        public String number;
        public boolean isEncrypt;

        @Override
        public String toString() {
            return "RemoteDetail{" +
                    "name='" + name + '\'' +
                    ", number='" + number + '\'' +
                    ", isEncrypt=" + isEncrypt +
                    '}';
        }
    }

    public static void loadRemoteDetail(final CallSession cs, final boolean isVideo, final CallBack<RemoteDetail, Void> callBack) {
        ThreadPool.post(new Job<RemoteDetail>("loadRemoteDetail") {

            @Override
            public RemoteDetail run() {
                return prvLoadRemoteDetail(cs, isVideo);
            }

            @Override
            public void finish(RemoteDetail t) {

                // A missing callback or releasable, or one already released, discards the result
                // without calling onSuccess or onFailure.
                if (callBack == null
                        || callBack.getReleasable() == null
                        || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (t != null) {
                    callBack.onSuccess(t);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 注意 该方法运行在线程池中
     */
    private static RemoteDetail prvLoadRemoteDetail(CallSession cs, boolean isVideo) {
        boolean isMeeting;
        String peerName;
        String peerNumber;
        //是否是会议
        MeetingSession ms = CallManager.getInstance().getMeetingInfo();

        // Meeting mode is decided by CallManager's meeting info alone, not by anything in cs.
        isMeeting = ms != null;
        //是否是多方通话
        boolean isCp = isMeeting && ms.conferencePattern == 1;
        YLog.i("TalkingFragment", "RemoteDetail ms :" + ms);
        YLog.i("TalkingFragment", "RemoteDetail cs :" + cs);
        if (isMeeting) {  //会议
            if (isCp) { //会议 多方通话
                // The signed-in user's name is compared with the organizer; an empty name is only
                // logged and still goes into the title.
                String memberName = CloudManager.getInstance().getUserName();
                if (TextUtils.isEmpty(memberName)) {
                    YLog.e("TalkingFragment", "setupUIParams cp or cp.userName is null!");
                }
                if (TextUtils.equals(memberName, ms.organizer)) { //判断是否自己发起
                    // cs.isVideoTalking picks the video or the audio default title.
                    peerName = cs.isVideoTalking ? AppWrapper.getApp().getResources().getString(R.string.tk_meeting_video_default_title, memberName)
                            : AppWrapper.getApp().getResources().getString(R.string.tk_meeting_audio_default_title, memberName);
                } else {
                    peerName = cs.isVideoTalking ? AppWrapper.getApp().getResources().getString(R.string.tk_meeting_video_default_title, ms.organizer)
                            : AppWrapper.getApp().getResources().getString(R.string.tk_meeting_audio_default_title, ms.organizer);
                }
                RemoteDetail detail = new RemoteDetail();
                detail.name = peerName;
                detail.number = cs.remoteNumber;
                detail.isEncrypt = cs.isEncrypt;
                return detail;
            } else { //会议 非多方通话
                // The name is always the subject, even when it is empty. Only the number falls
                // back: it becomes cs.remoteName when the subject is empty, and the meeting number
                // otherwise.
                RemoteDetail detail = new RemoteDetail();
                detail.name = ms.subject;
                if (TextUtils.isEmpty(ms.subject)) {
                    YLog.e("TalkingFragment", "subject is null " + cs.remoteNumber);
                    peerName = cs.remoteName;
                    peerNumber = peerName;
                } else {
                    peerNumber = ms.number;
                }

                detail.number = peerNumber;
                detail.isEncrypt = cs.isEncrypt;
                return detail;
            }
        } else {
            peerName = cs.remoteName;
            peerNumber = cs.remoteNumber;
            // A non-empty remote name is replaced by the session's fit display name, or, when that
            // is empty, by the cloud name for the remote number. An empty remote name skips both
            // lookups.
            if (!TextUtils.isEmpty(peerName)) {
                String preName = cs.getFitDisplayName();
                if (TextUtils.isEmpty(preName)) {
                    preName = ContactManager.getInstance().getCloudNameByNumber(cs.remoteNumber);
                }
                peerName = preName;
            }
            RemoteDetail detail = new RemoteDetail();
            // Example: remote name A, with no fit display name and no cloud name, leaves peerName
            // empty here, so the name falls back to A.
            if (TextUtils.isEmpty(peerName)) {
                YLog.e("TalkingFragment", "search cloud name is null " + cs.remoteNumber);
                peerName = cs.remoteName;
                detail.name = peerName;
            } else {
                detail.name = peerName;
            }
            detail.number = peerNumber;
            detail.isEncrypt = cs.isEncrypt;
            return detail;
        }
    }
}

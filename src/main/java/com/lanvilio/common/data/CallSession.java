package com.lanvilio.common.data;

import android.text.TextUtils;

import com.lanvilio.common.ContactManager;

/**
 * One call as the call screen sees it. CallManager creates it when a call starts and copies the
 * engine's call data into it (CallManager.convertCall); the fields are read directly.
 */
public class CallSession {
    /** engine call id; 0 or less is no call */
    public int id;
    /** 0 the SIP/H.323 account, 1 the cloud account */
    public int accountId;
    /** 1 H.323, 2 SIP */
    public int protocol;
    /** 1 calling, 2 ringback, 3 talking, 4 finished, 5 incoming */
    public int state;

    public boolean isIncoming;
    public boolean isTalking;
    public boolean isVideoTalking;
    public boolean isAudioTalking;
    /** the incoming call offers video */
    public boolean supportVideo;
    public boolean isEncrypt;
    public boolean isHold;
    public boolean isMute;
    public boolean isDND;
    public boolean audioConfMute;
    public boolean hangupByMe;

    public String remoteName;
    public String remoteNumber;

    /** System.currentTimeMillis() when the call was established, 0 before */
    public long establishTimeMills;

    public CallSession() {
    }

    public int getId() {
        return id;
    }

    /**
     * Name to show for the other side: the contact name of its number when one is known,
     * otherwise the name the other side sent, otherwise its number. May look up the contacts, so
     * call it off the UI thread.
     */
    public String getFitDisplayName() {
        // Without a number no contact lookup is made.
        if (!TextUtils.isEmpty(remoteNumber)) {
            try {
                String name = ContactManager.getInstance().getCachedName(remoteNumber);
                // A cached name equal to the number counts as no name, so a name the other side
                // sent is preferred.
                if (!TextUtils.isEmpty(name) && !name.equals(remoteNumber)) {
                    return name;
                }
            } catch (RuntimeException | LinkageError e) {
                // no contact directory: fall back to what the call carries
            }
        }
        if (!TextUtils.isEmpty(remoteName)) {
            return remoteName;
        }
        // Never returns null. With neither name nor number it returns "".
        return remoteNumber == null ? "" : remoteNumber;
    }

    public boolean isVideo() {
        // Only the established video state counts here. supportVideo on an incoming call does not
        // make this true.
        return isVideoTalking;
    }

    @Override
    public String toString() {
        return "CallSession{id=" + id + ", state=" + state + ", incoming=" + isIncoming + ", video=" + isVideoTalking
                + ", protocol=" + protocol + ", account=" + accountId + ", remote=" + remoteName + "/" + remoteNumber
                + ", established=" + establishTimeMills + "}";
    }
}

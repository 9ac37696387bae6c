/*
 * Abstract callback with five empty default methods for meeting list, detail, start, end and
 * delete events; subclasses override only those they need.
 */
package com.lanvilio.sdk;

public abstract class MeetingListener {

    public void onMeetingListUpdate() {
    }

    public void onMeetingDetailUpdate(String uuid, String number) {
    }

    public void onMeetingStart(String uuid, String number) {
    }

    public void onMeetingEnd(String uuid, String number) {
    }

    public void onMeetingDelete(String uuid, String number) {
    }
}

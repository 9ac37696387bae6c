/*
 * A MeetMember subtype that adds no fields or methods.
 */
package com.lanvilio.callscreen.member;

import com.lanvilio.common.data.MeetMember;

public class BroadcastMeetMember extends MeetMember {
}

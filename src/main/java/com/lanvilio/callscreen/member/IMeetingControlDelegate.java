package com.lanvilio.callscreen.member;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.common.data.MeetMember;

/**
 * The controls of the member list: what its bottom bar holds and what a tap on a member does. An
 * app can supply its own through ExternalInterface.getMeetingControlDelegate.
 */
public interface IMeetingControlDelegate {

    /**
     * Builds the bottom bar into bottomLayout; called once the member list view exists.
     */
    void onCreateBottomView(ViewGroup bottomLayout);

    /**
     * The conference state (role, mute all, lock) changed: refresh the bottom bar.
     */
    void updateBottom();

    /**
     * A tap on a member's row; the default delegate ignores the user's own row.
     */
    void onMemberClick(MeetMember member);

    void onScreenOrientationChanged(int newOrientation);

    boolean onKey(View v, int keyCode, KeyEvent event);

    /**
     * The member list is going away; the default delegate drops its bottom bar views here.
     */
    void onDestroy();
}

/*
 * Base class for the meeting-control delegates of a ConfMemberFragment. It holds the fragment
 * along with the CallManager and ScheduleManager singletons. It gives no-op defaults for
 * orientation changes and key events. It also provides mute-all and lock toggles that read the
 * current conference state and request the opposite.
 */
package com.lanvilio.callscreen.member;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.ScheduleManager;

import java.util.ArrayList;

public abstract class AbsMeetingControlDelegate implements IMeetingControlDelegate {

    protected ConfMemberFragment mFragment;

    protected CallManager mCallManager;

    protected ScheduleManager mConfManager;

    public AbsMeetingControlDelegate(ConfMemberFragment confMemberFragment) {
        mFragment = confMemberFragment;
        mCallManager = CallManager.getInstance();
        mConfManager = ScheduleManager.getInstance();
    }

    public Resources getResources() {
        return AppWrapper.getApp().getResources();
    }

    @Override
    public void onScreenOrientationChanged(int newOrientation) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves the key event unhandled, so other handlers can process it.
        return false;
    }

    public boolean isNeedShowMuteAllAndLock() {
        // True for the presenter or the meeting creator.
        return mCallManager.isPresenter() || mCallManager.isMeetingCreator();
    }

    protected void onClickMuteAll() {
        // An empty list is passed each time, and the boolean carries the request: if the
        // conference is all muted it asks for false, otherwise for true.
        if (mConfManager.getConfAllMute()) {
            mConfManager.disableMemberSpeaker(new ArrayList<String>(), false);
        } else {
            mConfManager.disableMemberSpeaker(new ArrayList<String>(), true);
        }
    }

    protected void onClickLockMeeting() {
        // Reads the current lock state and requests the opposite.
        if (mConfManager.getConfLock()) {
            mConfManager.lockConference(false);
        } else {
            mConfManager.lockConference(true);
        }

    }
}

/*
 * Listener for an invite flow: it submits member strings and is told of cancel, success or error.
 */
package com.lanvilio.callscreen.function;

import com.lanvilio.callscreen.OverlayerListener;

public interface OnInviteListener extends OverlayerListener {
    boolean inviteMembers(String[] members);

    void onInviteCancel();

    void onInviteSuccess();

    void onInviteError();
}

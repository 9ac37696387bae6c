/*
 * Callback base for organization directory events, each an empty default for subclasses to
 * override.
 */
package com.lanvilio.common.listener;

public abstract class OrgListener {

    public void orgUpdateFinish() {
    }

    public void orgNodeChanged() {
    }

    public void orgCloudContactEnableStatusChanged(boolean enabled) {
    }

}

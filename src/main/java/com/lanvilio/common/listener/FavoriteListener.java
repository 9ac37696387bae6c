/*
 * Callback base for favorite group and contact results; each method is an empty default taking a
 * boolean, so subclasses override only what they need.
 */
package com.lanvilio.common.listener;

public abstract class FavoriteListener {

    public void favoriteGroupAddResult(boolean result) {
    }

    public void favoriteGroupEditResult(boolean result) {
    }

    public void favoriteGroupDeleteResult(boolean result) {
    }

    public void favoriteContactUpdateResult(boolean result) {
    }

    public void favoriteContactAvailableChanged(boolean result) {
    }

}

/*
 * Callback contract: an observer names the manager IDs it listens to and then receives their
 * results.
 */
package com.lanvilio.base.core;

import android.support.annotation.NonNull;

public interface BusinessObserver {
    /**
     * @return 需要接收回调的管理器id
     */
    int[] deliveryByManager();

    void onResponse(boolean bSuccess, @NonNull String pText, Object pObject);
}

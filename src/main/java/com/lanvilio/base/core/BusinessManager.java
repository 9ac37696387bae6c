/*
 * Base for managers that broadcast results to their registered BusinessObservers, on the main
 * thread only. addObserver and removeObserver are package-private, so registration goes through a
 * runtime in this package; the observer list is created on the first add.
 */
package com.lanvilio.base.core;

import android.os.Looper;
import android.util.AndroidRuntimeException;

import java.util.LinkedList;

public abstract class BusinessManager {

    //对于一些回调有返回消息数据的接口通过此类来发送当前状态
    private LinkedList<BusinessObserver> listObserver;

    /**
     * Throws AndroidRuntimeException when the calling thread's ID differs from the main looper
     * thread's, before the list is checked at all.
     */
    protected void notifyObserver(boolean bSuccess, String pText, Object pObject) {
        long current = Thread.currentThread().getId();
        long mainId = Looper.getMainLooper().getThread().getId();
        if (current != mainId) {
            throw new AndroidRuntimeException("Observer must run UI Thread");
        }
        if (listObserver == null || listObserver.size() == 0) {
            return;
        }

        // Walking from the last index down delivers newest observers first, and an observer that
        // removes itself in onResponse does not shift the indices still to be visited.
        for (int i = listObserver.size() - 1; i >= 0; i--) {
            BusinessObserver tmpObserver = listObserver.get(i);
            if (tmpObserver != null) {
                tmpObserver.onResponse(bSuccess, pText, pObject);
            }
        }
    }


    /**
     * 此方法不允许给用户调用，只内部或运行时调用
     */
    void addObserver(BusinessObserver observer) {
        if (listObserver == null) {
            listObserver = new LinkedList<BusinessObserver>();
        }
        // Duplicates are found with equals, so an equal observer is stored only once.
        if (listObserver.contains(observer)) {
            return;
        }
        if (!listObserver.contains(observer)) {
            listObserver.add(observer);
        }
    }

    /**
     * 此方法不允许给用户调用，只内部或运行时调用
     */
    void removeObserver(BusinessObserver observer) {
        if (listObserver != null && listObserver.contains(observer)) {
            if (listObserver.contains(observer)) {
                listObserver.remove(observer);
            }
        }
    }

    public void onDestroy() {

    }
}

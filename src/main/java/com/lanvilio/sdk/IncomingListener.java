/*
 * Has a single abstract method, so a lambda can implement onIncoming.
 */
package com.lanvilio.sdk;

public interface IncomingListener {
    void onIncoming();
}

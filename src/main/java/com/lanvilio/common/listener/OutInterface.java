/*
 * Default lookups that return the given number unchanged until a subclass overrides them.
 */
package com.lanvilio.common.listener;

public abstract class OutInterface {
    public String findContactName(String num) {
        return num;
    }

    public String matchRemoteNum(String num) {
        return num;
    }
}

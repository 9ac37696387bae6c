/*
 * Base type of the message data holders; getMethod returns null here.
 */
package com.lanvilio.vcm.logic.common;

public class Model {
    public String getMethod() {
        return null;
    }
}

/*
 * Holds one enabled flag; a new instance starts disabled.
 */
package com.lanvilio.common.data;

public class Profile {

    public boolean isEnabled;

    public Profile() {
    }
}

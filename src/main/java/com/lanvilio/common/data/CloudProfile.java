/*
 * Cloud login status layered on Profile: the user number, the last error message and a state code
 * drawn from the constants 0 to 4.
 */
package com.lanvilio.common.data;

public class CloudProfile extends Profile {
    public static final int CloudLogUnknow = 0;
    public static final int CloudLoging = 1;
    public static final int CloudLoged = 2;
    public static final int CloudDisable = 3;
    public static final int CloudOffLine = 4;

    /**
     * True only for state 2; logging in, disabled and offline all count as not logged in.
     */
    public boolean isLoged() {
        return state == CloudLoged;
    }

    public String userNumber;
    public String errorMsg;
    public int state;

    @Override
    public String toString() {
        return "CloudProfile{" +
                "'userNumber='" + userNumber + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", state=" + state +
                '}';
    }
}

/*
 * Provides a lazily created singleton whose getInstance is synchronized; the class declares no
 * other members.
 */
package com.lanvilio.common;

public class ConferenceManager {

    public static final String TAG = "ConferenceManager";
    private static ConferenceManager mInstance;

    public static synchronized ConferenceManager getInstance() {
        if (mInstance == null) {
            mInstance = new ConferenceManager();
        }
        return mInstance;
    }
}

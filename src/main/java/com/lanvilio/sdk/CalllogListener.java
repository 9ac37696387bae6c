/*
 * Abstract callback whose subclasses must implement onCalllogChanged, which takes no arguments.
 */
package com.lanvilio.sdk;

public abstract class CalllogListener {
    public abstract void onCalllogChanged();
}

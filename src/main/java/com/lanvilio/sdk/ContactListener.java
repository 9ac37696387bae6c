/*
 * Abstract callback whose onCloudUpdate is an empty default, so subclasses override it only when
 * they need it.
 */
package com.lanvilio.sdk;

public abstract class ContactListener {
    public void onCloudUpdate() {
    }

}

/*
 * Abstract runtime contract: look up a business manager by integer ID, and release resources on
 * destroy.
 */
package com.lanvilio.base.core;

public abstract class AppRuntime {

    public abstract void onDestroy();

    public  abstract BusinessManager getManager(int id);
}

/*
 * Generic base for a screen feature: create() first stores the subclass's view elements and then
 * calls init() to wire them, and doJob reports results through a Callback.
 */
package com.lanvilio.callscreen.function;

public abstract class BaseFunction<Condition, Elements, Result> {
    protected Condition mCondition;
    protected Elements mElements;

    public void create() {
        mElements = getElements();
        init();
    }

    public abstract Condition getCondition();

    public abstract Elements getElements();

    abstract void init();

    public abstract void doJob(int sysStatus, Callback<Result> callback);

}

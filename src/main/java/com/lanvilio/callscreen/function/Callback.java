/*
 * Single-method callback that hands a result of the given type back to the caller.
 */
package com.lanvilio.callscreen.function;

public interface Callback<Result> {
    void onResult(Result result);
}

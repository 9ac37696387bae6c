package com.citic.openbank.sdk.sjxf;

/** A test's own switch of the pay stand-in's answer (it answers unpaid unless a test says so). */
public final class PaySdkTesting {

    /**
     * Only a holder of the static switch; it is never built.
     */
    private PaySdkTesting() {
    }

    public static void setPaid(boolean paid) {
        PaySdk.setPaidForTesting(paid);
    }
}

package com.lanvilio.yealinkservice;

public final class R {
    private R() {

    }
}

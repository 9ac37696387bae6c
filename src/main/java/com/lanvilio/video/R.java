package com.lanvilio.video;

public final class R {
    private R() {

    }
}

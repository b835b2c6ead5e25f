package com.elmetor.android.sdk;

public final class R {
    private R() {

    }
}

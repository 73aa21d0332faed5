package com.applovin.impl.sdk.ad;

import app.core3.CrashReporter;

/**
 * The crash listener MainApplication installs (type 3). CrashReporter only checks that one is set
 * before it records an exception with Crashlytics.
 */
public final class r_2 implements CrashReporter.Listener {
    public final int type;

    public r_2(int type) {
        this.type = type;
    }
}

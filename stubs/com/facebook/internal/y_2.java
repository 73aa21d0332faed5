// Stand-in for the Facebook SDK's internal logger: the SDK is absent, so nothing is logged.
package com.facebook.internal;

import logging.LogCategory;

public final class y_2 {
    public static final a_2 c = new a_2();

    public static final class a_2 {
        public static void a(LogCategory behavior, String tag, String message) {
        }
    }
}

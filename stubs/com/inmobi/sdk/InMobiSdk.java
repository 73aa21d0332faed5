// Stand-in for the InMobi SDK: it never initialises, so no InMobi ad ever loads.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    public static void a(Context context, SdkInitializationListener listener, String accountId, JSONObject consent) {
        c(listener, "InMobi SDK is not available");
    }

    public static void b() {
    }

    /**
     * Reports the end of initialisation; a message means it failed.
     */
    public static void c(SdkInitializationListener listener, String errorMessage) {
        if (listener != null) {
            listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
        }
    }
}

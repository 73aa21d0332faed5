// Stand-in for the Vungle SDK initializer: the SDK never starts, so it reports nothing.
package com.vungle.ads.internal;

import android.content.Context;

import com.vungle.ads.VungleError;

import adcallbacks.BidTokenResult;

public final class VungleInitializer {
    public static void c(VungleInitializer initializer, VungleError error) {
    }

    public static void d(Context context, String appId, VungleInitializer initializer, BidTokenResult callback) {
    }
}

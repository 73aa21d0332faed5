// Stand-in for the Vungle SDK internals: no bid token is ever made.
package com.vungle.ads.internal;

import com.vungle.ads.BidTokenCallback;

import adcallbacks.BidTokenResult;

public final class VungleInternal {
    public static void a(BidTokenCallback callback, BidTokenResult result) {
    }
}

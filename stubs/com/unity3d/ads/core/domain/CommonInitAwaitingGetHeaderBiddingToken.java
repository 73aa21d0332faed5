// Stand-in for a Unity Ads SDK internal: the SDK never initializes, so nothing reaches it.
package com.unity3d.ads.core.domain;

public final class CommonInitAwaitingGetHeaderBiddingToken {
    public static void a(CommonInitAwaitingGetHeaderBiddingToken target) {
    }
}

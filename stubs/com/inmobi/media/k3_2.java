// Stand-in for an InMobi SDK internal (its ad unit's lifecycle): no InMobi ad ever loads, so there is nothing to release.
package com.inmobi.media;

public final class k3_2 {
    public static void K() {
    }

    public static void M() {
    }

    public static void O() {
    }

    public static void Q() {
    }
}

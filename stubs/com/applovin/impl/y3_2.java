// Stand-in for an AppLovin SDK internal: the SDK never starts, so its posted steps have no work.
package com.applovin.impl;

public final class y3_2 {
    public static void k(y3_2 owner) {
    }

    public static void o(y3_2 owner) {
    }
}

// Stand-in for an AppLovin SDK internal: no ad is ever built, so there is nothing to hand back.
package com.applovin.impl;

public final class q2_2 {
    public static Object w(v4_2 source) {
        return null;
    }
}

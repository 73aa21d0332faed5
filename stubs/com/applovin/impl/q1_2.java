// Stand-in for an AppLovin SDK internal: nothing the app builds reaches it, and it does nothing.
package com.applovin.impl;

public final class q1_2 {
    public static void z(q1_2 target) {
    }
}

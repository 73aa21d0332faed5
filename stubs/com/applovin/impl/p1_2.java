// Stand-in for an AppLovin SDK internal: nothing the app builds reaches it, and it does nothing.
package com.applovin.impl;

import com.applovin.impl.adview.g_2;

public final class p1_2 {
    public static void f(g_2 target, Runnable action) {
    }
}

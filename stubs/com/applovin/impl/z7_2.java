// Stand-in for an AppLovin SDK internal: nothing the app builds reaches it, and it does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.j_2;

public final class z7_2 {
    public static void e(j_2 target) {
    }
}

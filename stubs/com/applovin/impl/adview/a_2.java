// Stand-in for an AppLovin SDK internal: nothing the app builds reaches it, and it does nothing.
package com.applovin.impl.adview;

public final class a_2 {
    public static void q(a_2 target) {
    }
}

// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.s2_2;

public class MaxAdViewImpl {
    public static void b(MaxAdViewImpl adView, s2_2 state) {
    }

    public static void k(MaxAdViewImpl adView) {
    }

    public static void m(MaxAdViewImpl adView) {
    }
}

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

    public static void n(MaxAdViewImpl adView, a_2.a_3 request, com.applovin.impl.mediation.d_2.b_2 info) {
    }
}

// Stand-in for the BidMachine Google Ad Manager adapter: no ad ever loads, so nothing reaches it.
package io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0;

import com.google.android.gms.ads.LoadAdError;

public final class a_2 {
    public static final class b_2 {
        public static void b(b_2 target, LoadAdError error) {
        }
    }
}

// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.ads.networks.gam;

public class InternalGAMAd {
    public static Object f(InternalGAMAd ad) {
        return null;
    }
}

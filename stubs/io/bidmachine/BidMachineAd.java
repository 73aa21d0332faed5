// Stand-in for the BidMachine SDK's ad base: no BidMachine ad ever loads, so its callbacks never fire.
package io.bidmachine;

public class BidMachineAd {
    public static final class d {
        public static void c(d listener) {
        }
    }
}

// Stand-in for a BidMachine SDK internal: no network is configured, so its lazy values are empty.
package io.bidmachine;

public final class b1_2 {
    public static Object c(NetworkConfig config) {
        return null;
    }

    public static Object d(String name) {
        return null;
    }
}

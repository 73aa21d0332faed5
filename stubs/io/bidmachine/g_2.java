// Stand-in for a BidMachine SDK internal: no request is ever built, so its lazy values are empty.
package io.bidmachine;

public final class g_2 {
    public static Object a(c_2 owner) {
        return null;
    }

    public static Object b(c_2 owner) {
        return null;
    }
}

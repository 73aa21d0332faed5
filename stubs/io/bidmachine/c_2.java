// Stand-in for a BidMachine SDK internal (its ad request holder): no request is ever built, so its values are empty.
package io.bidmachine;

public class c_2 {
    public static final class d_2 {
        public static Object c(c_2 owner) {
            return null;
        }

        public static Object h(c_2 owner) {
            return null;
        }

        public static Object k(d_2 holder, c_2 owner) {
            return null;
        }
    }
}

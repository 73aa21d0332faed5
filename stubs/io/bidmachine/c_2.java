// Stand-in for a BidMachine SDK internal (its ad request holder): no request is ever built, so its values are empty.
package io.bidmachine;

import io.bidmachine.utils.BMError;

public class c_2 {
    public static final class d_2 {
        public static Object b(c_2 owner) {
            return null;
        }

        public static Object c(c_2 owner) {
            return null;
        }

        public static Object e(c_2 owner) {
            return null;
        }

        public static Object f(BMError error) {
            return null;
        }

        public static void g(BMError error, AdProcessCallback callback) {
        }

        public static Object h(c_2 owner) {
            return null;
        }

        public static Object k(d_2 holder, c_2 owner) {
            return null;
        }
    }
}

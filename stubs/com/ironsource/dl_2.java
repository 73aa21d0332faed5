// Stand-in for an ironSource SDK internal: no ironSource ad ever loads, so its posted steps do nothing.
package com.ironsource;

public final class dl_2 {
    public static void g(dl_2 owner) {
    }

    public static void i(dl_2 owner) {
    }
}

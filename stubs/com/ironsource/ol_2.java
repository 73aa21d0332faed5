// Stand-in for an ironSource SDK internal: no ironSource ad ever loads, so its posted steps do nothing.
package com.ironsource;

public final class ol_2 {
    public static void h(ol_2 router, String slotKey) {
    }
}

// Stand-in for an ironSource SDK controller internal: no ironSource ad ever loads, so its posted step has nothing to do.
package com.ironsource.sdk.controller;

public final class v_2 {
    public static final class r_2 {
        public static void a(r_2 owner, String message) {
        }
    }
}

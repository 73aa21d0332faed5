// Stand-in for an ironSource SDK internal: nothing the app builds reaches it, and it does nothing.
package com.ironsource;

public final class v3_2 {
    public static void f(nk_2 target) {
    }
}

// Stand-in for an ironSource SDK lifecycle internal: the SDK never starts, so nothing reaches it.
package com.ironsource.lifecycle;

public final class b_2 {
    public static void a(b_2 target) {
    }
}

// Stand-in for an ironSource (LevelPlay) SDK internal: no ad ever loads, so nothing reaches it.
package com.ironsource;

public final class x5_2 {
    public static void J(x5_2 target) {
    }
}

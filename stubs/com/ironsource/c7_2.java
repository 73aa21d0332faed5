// Stand-in for an ironSource SDK internal (an ad unit's callback relay): no ironSource ad ever loads.
package com.ironsource;

public final class c7_2 {
    public static void b(c7_2 owner, rj_2 adInfo, vg_2 listener) {
    }
}

// Stand-in for an ironSource SDK internal: no ironSource ad is ever shown, so its posted step does nothing.
package com.ironsource;

public final class vu_2 {
    public static void i(vu_2 target) {
    }
}

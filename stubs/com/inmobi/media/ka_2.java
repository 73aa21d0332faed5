// Stand-in for an InMobi SDK internal: the SDK never starts, so its posted steps have nothing to do.
package com.inmobi.media;

public final class ka_2 {
    public static void a() {
    }

    public static void c() {
    }
}

// Stand-in for an InMobi SDK internal: the SDK never starts, so its posted step has nothing to do.
package com.inmobi.media;

public final class P4 {
    public static void c() {
    }
}

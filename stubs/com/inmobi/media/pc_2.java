// Stand-in for an InMobi SDK internal: no InMobi ad ever loads, so its posted step has nothing to do.
package com.inmobi.media;

public final class pc_2 {
    public static void a(pc_2 owner, Object payload) {
    }
}

// Stand-in for an InMobi SDK internal: no InMobi ad ever loads, so nothing reaches it.
package com.inmobi.media;

public final class v4_2 {
    public static void a(w3_2 target) {
    }
}

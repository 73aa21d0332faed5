// Stand-in for an InMobi SDK internal: no InMobi ad ever loads, so nothing reaches it.
package com.inmobi.media;

public final class d8_2 {
    public static void A(d8_2 target) {
    }
}

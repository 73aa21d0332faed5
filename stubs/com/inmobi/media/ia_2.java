// Stand-in for an InMobi SDK internal: no InMobi ad is ever shown, so its posted steps do nothing.
package com.inmobi.media;

public final class ia_2 {
    public static void b(ia_2 target) {
    }
}

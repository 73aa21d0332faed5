// Stand-in for an InMobi SDK internal: no InMobi ad is ever shown, so its posted steps do nothing.
package com.inmobi.media;

public final class y5_2 {
    public static void B(y5_2 target) {
    }
}

// Stand-in for an InMobi SDK internal (its init step): the SDK never starts.
package com.inmobi.media;

public final class u2_2 {
    public static void a() {
    }
}

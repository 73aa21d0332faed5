// Stand-in for an InMobi SDK internal: no InMobi ad ever loads, so its posted step has nothing to do.
package com.inmobi.media;

public final class D5 {
    public static void a(D5 owner) {
    }

    // The two posted callback forms with a pair of strings; no InMobi ad ever reports them.
    public static void a(D5 owner, String first, String second) {
    }

    public static void b(D5 owner, String first, String second) {
    }
}

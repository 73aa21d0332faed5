// Stand-in for an InMobi SDK internal (its config store): no config is ever fetched, so none is applied.
package com.inmobi.media;

public final class M3 {
    public static void a(M3 owner, Object config, boolean fromCache) {
    }
}

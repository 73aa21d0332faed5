// Stand-in for an InMobi SDK internal: no InMobi ad ever loads, so its posted step has nothing to do.
package com.inmobi.media;

import java.util.Map;

public final class tc_2 {
    public static void a(tc_2 owner, Map payload) {
    }
}

// Stand-in for the InMobi SDK: no ad ever loads, so these are never reached.
package com.inmobi.media;

import java.util.List;

public class ca_2 {
    public static void b(ca_2 target, Object callback, Object billingResult, List purchases) {
    }
}

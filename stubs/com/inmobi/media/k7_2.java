// Stand-in for the InMobi SDK: no ad ever loads, so these are never reached.
package com.inmobi.media;

public class k7_2 {
    public static void a(k7_2 target, Tc value) {
    }
}

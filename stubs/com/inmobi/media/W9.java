// Stand-in for the InMobi SDK: no ad ever loads, so these are never reached.
package com.inmobi.media;

public class W9 {
    public static void a(Object callback, ca_2 value) {
    }

    public static void a(Object callback, V9 value) {
    }
}

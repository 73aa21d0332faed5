// Stand-in for the ironSource SDK: no ad ever loads, so these are never reached.
package com.ironsource;

public class yl_2 {
    public static void a(yl_2 target, String value) {
    }
}

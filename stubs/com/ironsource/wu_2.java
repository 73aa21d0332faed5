// Stand-in for the ironSource SDK: no ad ever loads, so these are never reached.
package com.ironsource;

public class wu_2 {
    public static void k(wu_2 target) {
    }
}

// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl;

public class t1_2 {
    public static void z(t1_2 target) {
    }
}

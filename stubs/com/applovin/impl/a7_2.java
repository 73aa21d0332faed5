// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl;

public class a7_2 {
    public static Object e1(a7_2 target, v4_2 value) {
        return null;
    }
}

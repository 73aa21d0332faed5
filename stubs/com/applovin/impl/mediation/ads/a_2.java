// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static class a_3 {
    }
}

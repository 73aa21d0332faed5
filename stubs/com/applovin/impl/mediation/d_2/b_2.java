// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.mediation.d_2;

public class b_2 {
}

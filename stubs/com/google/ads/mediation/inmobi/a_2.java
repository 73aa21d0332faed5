// Stand-in for the InMobi AdMob mediation adapter's SDK initializer: the InMobi SDK never initialises here.
package com.google.ads.mediation.inmobi;

public class a_2 {
}

// Stand-in for the InMobi SDK: no ad ever loads, so these are never reached.
package com.inmobi.media;

public class Tc {
}

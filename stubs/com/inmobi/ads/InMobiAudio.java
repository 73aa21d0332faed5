// Stand-in for the InMobi SDK's audio ad: no ad ever loads, so there is nothing to refresh.
package com.inmobi.ads;

public final class InMobiAudio {
    /** The SDK's posted refresh of an audio ad's state; with no ad loaded it has nothing to do. */
    public static void a(InMobiAudio audio) {
    }
}

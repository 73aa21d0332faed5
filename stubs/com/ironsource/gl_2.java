// Stand-in for an ironSource (LevelPlay) SDK internal: nothing the app builds reaches it, and it does nothing.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.rewarded.LevelPlayReward;

public final class gl_2 {
    public static void q(gl_2 target) {
    }

    public static void t(gl_2 target, LevelPlayReward reward) {
    }

    public static void k(gl_2 target, LevelPlayAdError error) {
    }
}

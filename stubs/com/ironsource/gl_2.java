// Stand-in for an ironSource (LevelPlay) SDK internal: nothing the app builds reaches it, and it does nothing.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;

public final class gl_2 {
    public static void k(gl_2 target, LevelPlayAdError error) {
    }
}

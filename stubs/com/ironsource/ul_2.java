// Stand-in for an ironSource (LevelPlay) SDK internal: its init step; no ad network starts here.
package com.ironsource;

import com.unity3d.mediation.LevelPlayInitListener;

public final class ul_2 {
    public static final class b {
        public static void b(LevelPlayInitListener listener, ib_2 request, mr_2 config) {
        }
    }
}

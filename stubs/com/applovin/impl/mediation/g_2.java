// Stand-in for an AppLovin mediation internal: no ad is ever loaded, so there is nothing to preload or show.
package com.applovin.impl.mediation;

import android.app.Activity;

public final class g_2 {
    public static void a(g_2 loader, Activity activity) {
    }

    public static void q(g_2 loader, Activity activity) {
    }
}

// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.t2_2;
import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl {
    public static void b(MaxFullscreenAdImpl ad, String adUnitId, String placement, Activity activity) {
    }

    public static void c(MaxFullscreenAdImpl ad, String adUnitId) {
    }

    public static void d(MaxFullscreenAdImpl ad, Activity activity, Context context, com.applovin.impl.mediation.d_2.b_2 info) {
    }

    public static void e(MaxFullscreenAdImpl ad, String adUnitId) {
    }

    public static class b_2 {
        public static void a(b_2 listener, t2_2 state) {
        }

        public static void b(b_2 listener, String adUnitId, MaxError error) {
        }

        public static void c(b_2 listener) {
        }
    }
}

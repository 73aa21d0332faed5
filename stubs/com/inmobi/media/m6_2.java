// Stand-in for the InMobi SDK: no ad ever loads, so these are never reached.
package com.inmobi.media;

import android.content.Context;

public class m6_2 {
    public static void a(m6_2 target, Context context) {
    }
}

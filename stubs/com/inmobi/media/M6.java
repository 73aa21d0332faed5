// Stand-in for an InMobi SDK internal (an ad view's touch handler): no InMobi ad ever shows.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public final class M6 {
    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}

// Stand-in for an InMobi SDK internal (its ad web view's chrome client): no InMobi ad ever shows.
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;

public final class za_2 {
    /** No ad view is ever shown, so its touches are never consumed. */
    public static boolean a(View view, MotionEvent event) {
        return false;
    }

    /** The geolocation prompt of an ad page: the answer goes back to the page, never kept. */
    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
    }
}

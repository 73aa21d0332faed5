// Stand-in for an InMobi SDK internal (its location client): Play services are absent, so a failed connection is all it gets.
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public final class e6_2 {
    public static void a(ConnectionResult result) {
    }
}

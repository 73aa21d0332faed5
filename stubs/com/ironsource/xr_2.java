// Stand-in for the ironSource SDK: no ad ever loads, so these are never reached.
package com.ironsource;

import android.content.Context;

public class xr_2 {
    public static void b(Context context, qr_2 state, rr_2 request, Context appContext) {
    }
}

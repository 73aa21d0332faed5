// Stand-in for the Insight analytics SDK's tracker: nothing is recorded or sent.
package com.ralnevan.insight.b;

import android.content.Context;

public class b_2 {
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    // Starts tracking; the stand-in tracks nothing.
    public void a() {
    }

    // Stops tracking.
    public void b() {
    }
}

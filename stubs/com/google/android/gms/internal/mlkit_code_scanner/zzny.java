// Stand-in for the Play services code scanner's telemetry: the event logger; without Play services it writes to the debug log only.
package com.google.android.gms.internal.mlkit_code_scanner;

import android.util.Log;

public final class zzny {
    private final String library;

    zzny(String library) {
        this.library = library;
    }

    public void zzc(zznq event, zzkb api) {
        zziv scan = event.event.scan;
        Log.d(library, api + ": " + (scan == null ? null : scan.error));
    }
}

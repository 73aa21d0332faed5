// Stand-in for the Play services code scanner's telemetry: the API call metrics; without Play services nothing is sent.
package com.google.android.gms.internal.mlkit_code_scanner;

import android.content.Context;

public final class zzoa {
    private static final zzoa INSTANCE = new zzoa();

    public static zzoa zza(Context context) {
        return INSTANCE;
    }

    public void zzc(int apiId, int resultCode, long startMillis, long endMillis) {
    }
}

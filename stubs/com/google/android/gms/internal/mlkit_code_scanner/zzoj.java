// Stand-in for the Play services code scanner's telemetry: hands out the logger of a library.
package com.google.android.gms.internal.mlkit_code_scanner;

public final class zzoj {
    private zzoj() {
    }

    public static zzny zzb(String library) {
        return new zzny(library);
    }
}

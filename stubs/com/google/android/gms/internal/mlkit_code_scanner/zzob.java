// Stand-in for the Play services code scanner's telemetry: wraps an event for sending.
package com.google.android.gms.internal.mlkit_code_scanner;

public final class zzob {
    private zzob() {
    }

    public static zznq zze(zzkc event) {
        return new zznq(event);
    }
}

// Stand-in for the Play services code scanner's telemetry: the event that carries a scan record.
package com.google.android.gms.internal.mlkit_code_scanner;

public final class zzkc {
    zziv scan;

    public zzkc zzc(zziv scan) {
        this.scan = scan;
        return this;
    }
}

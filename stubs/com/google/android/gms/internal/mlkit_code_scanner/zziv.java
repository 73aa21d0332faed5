// Stand-in for the Play services code scanner's telemetry: one scan's log record (formats, manual input, duration, error).
package com.google.android.gms.internal.mlkit_code_scanner;

public final class zziv {
    int formats;
    boolean manualInput;
    long durationMs;
    zzka error;

    public zziv zzd(int formats) {
        this.formats = formats;
        return this;
    }

    public zziv zza(boolean manualInput) {
        this.manualInput = manualInput;
        return this;
    }

    public zziv zzb(long durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public zziv zzc(zzka error) {
        this.error = error;
        return this;
    }

    public zziv zze() {
        return this;
    }
}

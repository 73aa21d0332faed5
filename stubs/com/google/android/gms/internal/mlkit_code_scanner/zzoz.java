// Stand-in for the Play services code scanner's barcode parcel: format, value type and raw text.
package com.google.android.gms.internal.mlkit_code_scanner;

public final class zzoz {
    private final int format;
    private final int valueType;
    private final String rawValue;

    public zzoz(int format, int valueType, String rawValue) {
        this.format = format;
        this.valueType = valueType;
        this.rawValue = rawValue;
    }

    public int zza() {
        return format;
    }

    public int zzb() {
        return valueType;
    }

    public String zzm() {
        return rawValue;
    }
}

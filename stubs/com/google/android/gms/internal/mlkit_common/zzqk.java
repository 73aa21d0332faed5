// Stand-in for a Play services ML Kit internal: library loading is not needed without the SDK.
package com.google.android.gms.internal.mlkit_common;

public final class zzqk {
    public static void zzb(String libraryName) {
    }
}

// Stand-in for the Play services code scanner's telemetry: an event ready to send.
package com.google.android.gms.internal.mlkit_code_scanner;

public final class zznq {
    final zzkc event;

    zznq(zzkc event) {
        this.event = event;
    }
}

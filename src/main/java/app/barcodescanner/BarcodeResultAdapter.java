/*
 * Adapts a wrapped scan result object to the BarcodeSource interface. Each getter forwards to
 * exactly one call on the wrapped object, and the adapter holds no other state.
 */
package app.barcodescanner;

import barcodeapi.BarcodeSource;

import com.google.android.gms.internal.mlkit_code_scanner.zzoz;

public final class BarcodeResultAdapter implements BarcodeSource {
    public final zzoz barcode;

    public BarcodeResultAdapter(zzoz zzoz) {
        this.barcode = zzoz;
    }

    @Override
    public final String getRawValue() {
        return this.barcode.zzm();
    }

    @Override
    public final int getValueType() {
        return this.barcode.zzb();
    }

    @Override
    public final int getFormat() {
        return this.barcode.zza();
    }
}

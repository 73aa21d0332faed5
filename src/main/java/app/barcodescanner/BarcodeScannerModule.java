/*
 * Declares the optional feature of the barcode scanner module through one shared instance. Each
 * call to getOptionalFeatures builds a new one-element array holding
 * ScannerFeatures.MODULE_FEATURE.
 */
package app.barcodescanner;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

import features.ScannerFeatures;

import java.util.concurrent.atomic.AtomicReference;

public final class BarcodeScannerModule implements OptionalModuleApi {
    /**
     * Single shared instance; the class has no instance fields, so every caller can use this one.
     */
    public static final BarcodeScannerModule INSTANCE = new BarcodeScannerModule();

    @Override
    public final Feature[] getOptionalFeatures() {
        AtomicReference atomicReference = GmsBarcodeScannerImpl.pendingResult;
        return new Feature[]{ScannerFeatures.MODULE_FEATURE};
    }
}

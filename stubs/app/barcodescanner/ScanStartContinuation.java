// Stand-in for the Play services code scanner's start step: its scanning screen comes with the code scanner module, which is never here, so no camera opens and the scan fails as unavailable.
package app.barcodescanner;

import android.os.SystemClock;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;

import scanerrors.ScanException;

public final class ScanStartContinuation implements SuccessContinuation<ModuleAvailabilityResponse, Barcode> {
    private final GmsBarcodeScannerImpl scanner;

    public ScanStartContinuation(GmsBarcodeScannerImpl scanner) {
        this.scanner = scanner;
    }

    @Override
    public Task<Barcode> then(ModuleAvailabilityResponse response) {
        scanner.logScanResult(200, SystemClock.elapsedRealtime(), System.currentTimeMillis());
        return Tasks.forException(new ScanException("Waiting for the Barcode UI module to be downloaded.", 200));
    }
}

/*
 * Completes the scan task when a result arrives and records how the scan went. A static slot holds
 * the pending task pair for the scan awaiting a result. deliverResult claims that pair once and
 * either completes the task, cancels it or fails it. logScanResult sends the scanner options, the
 * elapsed time and the result code, mapped to a logged error type, to both the logger and the
 * metrics recorder. Each instance keeps its own context, options, logger and metrics object for
 * that logging.
 */
package app.barcodescanner;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.google.mlkit.vision.barcode.common.Barcode;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.internal.mlkit_code_scanner.zziv;
import com.google.android.gms.internal.mlkit_code_scanner.zzka;
import com.google.android.gms.internal.mlkit_code_scanner.zzkb;
import com.google.android.gms.internal.mlkit_code_scanner.zzkc;
import com.google.android.gms.internal.mlkit_code_scanner.zznq;
import com.google.android.gms.internal.mlkit_code_scanner.zzny;
import com.google.android.gms.internal.mlkit_code_scanner.zzoa;
import com.google.android.gms.internal.mlkit_code_scanner.zzob;
import com.google.android.gms.internal.mlkit_code_scanner.zzoj;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import features.ScannerFeatures;

import scanerrors.ScanException;

import scanneroptions.BarcodeScannerOptions;

import java.util.concurrent.atomic.AtomicReference;

public final class GmsBarcodeScannerImpl implements OptionalModuleApi {
    /**
     * Holds a Pair of a TaskCompletionSource and a CancellationTokenSource for the scan awaiting a
     * result, or null when none is pending; deliverResult empties it.
     */
    public static final AtomicReference pendingResult = new AtomicReference();
    public static boolean scanInProgress;
    public static final Object lock = new Object();
    public final Context context;
    public final zzny logger;
    public final BarcodeScannerOptions options;
    public final zzoa metrics;

    /**
     * The metrics object is derived from the given context, and the logger is created under the
     * fixed name "play-services-code-scanner".
     */
    public GmsBarcodeScannerImpl(Context context2, BarcodeScannerOptions barcodeScannerOptions) {
        zzoa zza = zzoa.zza(context2);
        zzny zzb = zzoj.zzb("play-services-code-scanner");
        this.context = context2;
        this.options = barcodeScannerOptions;
        this.metrics = zza;
        this.logger = zzb;
    }

    public static void deliverResult(Barcode barcode, int error) {
        // getAndSet(null) claims the pair atomically, so a second delivery for the same scan finds
        // null and only logs an error instead of completing the task twice.
        Pair pair = (Pair) pendingResult.getAndSet(null);
        if (pair != null) {
            // A non-null barcode wins whatever the error code is. Code 201 cancels through the
            // token source instead of failing the task. Any other code, such as 202, becomes a
            // ScanException that carries that code.
            if (barcode != null) {
                ((TaskCompletionSource) pair.first).setResult(barcode);
            } else if (error == 201) {
                Object obj = pair.second;
                ((CancellationTokenSource) obj).cancel();
            } else {
                ((TaskCompletionSource) pair.first).setException(new ScanException("Failed to scan code.", error));
            }
        } else {
            Log.e("GmsBarcodeScannerImpl", "Scanning task source doesn't exist when setting back result.");
        }
    }

    /**
     * The code i is 0 on success. startTime must come from SystemClock.elapsedRealtime, so a start
     * at 3200 ms and an end at 5000 ms log 1800 ms. wallClockTime and the current wall time go to
     * the metrics call together with the code.
     */
    public final void logScanResult(int i, long startTime, long wallClockTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        zzkc zzkc = new zzkc();
        zziv zziv = new zziv();
        BarcodeScannerOptions options = this.options;
        zziv.zzd(options.barcodeFormats);
        zziv.zza(options.allowManualInput);
        // The elapsed time uses the monotonic clock, so changes to the device clock during a scan
        // don't distort it.
        zziv.zzb(elapsedRealtime - startTime);
        // Map the scan result code onto the logged error type
        zzka scanError = i != 0 ? i != 207 ? i != 200 ? i != 201 ? i != 202 ? i != 203 ? i != 204 ? i != 205 ? zzka.UNKNOWN_ERROR : zzka.CODE_SCANNER_PIPELINE_INITIALIZATION_ERROR : zzka.CODE_SCANNER_TASK_IN_PROGRESS : zzka.CODE_SCANNER_APP_NAME_UNAVAILABLE : zzka.CODE_SCANNER_CAMERA_PERMISSION_NOT_GRANTED : zzka.CODE_SCANNER_CANCELLED : zzka.CODE_SCANNER_UNAVAILABLE : zzka.CODE_SCANNER_GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD : zzka.NO_ERROR;
        // Codes 0, 200 to 205 and 207 each get a named type; any other code, such as 206, is
        // logged as UNKNOWN_ERROR.
        zziv.zzc(scanError);
        zzkc.zzc(zziv.zze());
        zznq zznq = zzob.zze(zzkc);
        zzkb scanApi = zzkb.CODE_SCANNER_SCAN_API;
        this.logger.zzc(zznq, scanApi);
        this.metrics.zzc(24323, i, wallClockTime, currentTimeMillis);
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        // Declares SCANNER_FEATURE, a different constant from the MODULE_FEATURE that
        // BarcodeScannerModule declares.
        return new Feature[]{ScannerFeatures.SCANNER_FEATURE};
    }
}

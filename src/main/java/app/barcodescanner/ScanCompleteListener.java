/*
 * Turns a finished scan task into a result code for GmsBarcodeScannerImpl.logScanResult. It passes
 * along the start times captured when the listener was built.
 */
package app.barcodescanner;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import scanerrors.ScanException;

public final class ScanCompleteListener implements OnCompleteListener {
    public final GmsBarcodeScannerImpl scanner;
    public final long startTime;
    public final long wallClockTime;

    public ScanCompleteListener(GmsBarcodeScannerImpl scanner, long start, long wallTime) {
        this.scanner = scanner;
        this.startTime = start;
        this.wallClockTime = wallTime;
    }

    /**
     * A failed task must carry a ScanException, because checkNotNull throws when the exception is
     * null; its errorCode, for example 202, is what gets logged.
     */
    @Override
    public final void onComplete(Task task) {
        // 201 marks a cancelled scan, 0 a successful one
        scanner.logScanResult(task.isCanceled() ? 201 : !task.isSuccessful() ? Preconditions.checkNotNull((ScanException) task.getException()).errorCode : 0, startTime, wallClockTime);
    }
}

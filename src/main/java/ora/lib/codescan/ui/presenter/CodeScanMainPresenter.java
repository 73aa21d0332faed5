/*
 * Starts a barcode scan through the Play Services code scanner module and releases the shared scan
 * state when the screen goes away. onViewAttached creates a main-looper handler and takes the
 * CodeScanController singleton. onModuleAvailable then builds a scanner client and fails early
 * with a ScanException when the installed Play Services APK is too old. Otherwise it chains a
 * module-availability check into starting the scan. Success, cancel and failure each go to their
 * own listener, and the success listener receives the shared controller. onViewDetached drops
 * pending handler work and clears the controller's result, QR bitmap and saved file.
 */
package ora.lib.codescan.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.ba_2;
import com.applovin.impl.sdk.ad.k_2;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

import app.barcodescanner.BarcodeScannerModule;
import app.barcodescanner.GmsBarcodeScannerImpl;
import app.barcodescanner.ScanStartContinuation;

import ora.lib.codescan.ui.activity.CodeScanMainActivity;

import codescan.CodeScanController;
import codescan.ScanSuccessListener;

import codescan.view.CodeScanView;
import codescan.view.ScanResultView;
import scanerrors.ScanException;
import scanneroptions.BarcodeScannerOptions;

import app.base.presenter.BasePresenter;

/**
 * Presenter for the code scan screen. The view must be attached before onModuleAvailable, because
 * onModuleAvailable does nothing while scanner is still null.
 */
public class CodeScanMainPresenter extends BasePresenter<ScanResultView> implements CodeScanView, CodeScanController.ScanViewListener {

    /**
     * Process-wide controller taken in onViewAttached; its result, qrBitmap and savedFile are
     * shared with the success listener and cleared on detach.
     */
    public CodeScanController scanner;
    /**
     * Bound to the main looper so posted work runs on the UI thread; onViewDetached empties its
     * queue.
     */
    public Handler mainHandler;

    @Override
    public final void onModuleAvailable(CodeScanMainActivity activity) {
        if (scanner == null) {
            return;
        }
        BarcodeScannerOptions options = new BarcodeScannerOptions(0, true);
        GmsBarcodeScannerImpl client = new GmsBarcodeScannerImpl(activity, options);
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        Context context = client.context;
        Task task;
        // Play Services below this version do not provide the code scanner module
        if (availability.getApkVersion(context) < 221500000) {
            // The scan is logged with code 207 before failing, and the exception carries that same
            // code, so the log entry and the error delivered to the failure listener agree.
            client.logScanResult(207, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            task = Tasks.forException(new ScanException("Code scanner module is not supported on current Google Play Services version, please upgrade.",
                    207));
        } else {
            // The scan starts only if areModulesAvailable succeeds, because onSuccessTask runs
            // ScanStartContinuation on success and passes any failure straight through to the
            // listeners below.
            task = ModuleInstall.getClient(context).areModulesAvailable(BarcodeScannerModule.INSTANCE).onSuccessTask(new ScanStartContinuation(client));
        }
        // Both branches end in this one chain, so the too-old case reaches the failure listener
        // exactly as a failed scan would.
        task.addOnSuccessListener(new ScanSuccessListener(this.scanner, this))
                .addOnCanceledListener(new ba_2(this, 7))
                .addOnFailureListener(new k_2(this, 7));
    }

    @Override
    public final void onViewAttached(ScanResultView scanResultView) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.scanner = CodeScanController.getInstance();
    }

    @Override
    public final void onViewDetached() {
        // Passing null removes every pending callback and message, so nothing posted earlier runs
        // after the view is gone.
        this.mainHandler.removeCallbacksAndMessages(null);
        CodeScanController controller = this.scanner;
        CodeScanController.log.info("clear");
        if (controller.result != null) {
            controller.result = null;
        }
        Bitmap bitmap = controller.qrBitmap;
        if (bitmap != null) {
            // recycle is skipped for an already recycled bitmap, but the field is cleared in both
            // cases.
            if (!bitmap.isRecycled()) {
                controller.qrBitmap.recycle();
            }
            controller.qrBitmap = null;
        }
        File file = controller.savedFile;
        // savedFile is deleted and cleared only when the file still exists on disk.
        if (file != null && file.exists()) {
            controller.savedFile.delete();
            controller.savedFile = null;
        }
    }
}

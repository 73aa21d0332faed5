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

import app.barcodescanner.c_2;
import app.barcodescanner.e_2;

import ora.lib.codescan.ui.activity.CodeScanMainActivity;

import codescan.CodeScanController;
import codescan.ScanSuccessListener;

import contract.CodeScanPresenterContract;
import codescan.view.CodeScanView;

import app.base.presenter.BasePresenter;

/**
 * Presenter for the code scan screen. attachView must run before attachActivity, because
 * attachActivity does nothing while scanner is still null.
 */
public class CodeScanMainPresenter extends BasePresenter<CodeScanView> implements CodeScanPresenterContract, CodeScanController.ScanViewListener {

    public CodeScanController scanner;
    public Handler mainHandler;

    @Override
    public final void attachActivity(CodeScanMainActivity activity) {
        // scanner is only assigned in attachView, so calling this first requests no scan.
        if (scanner == null) {
            return;
        }
        mj.a_2 options = new mj.a_2(0, true);
        e_2 client = new e_2(activity, options);
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        Context context = client.a;
        Task task;
        // Play Services below this version do not provide the code scanner module
        if (availability.getApkVersion(context) < 221500000) {
            client.a(207, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            // The already failed task goes through the same listener chain below, so the failure
            // listener receives the error with code 207.
            task = Tasks.forException(new ej.a_2("Code scanner module is not supported on current Google Play Services version, please upgrade.",
                    207));
        } else {
            // Module availability is only queried once the Play Services version check has passed.
            task = ModuleInstall.getClient(context).areModulesAvailable(c_2.a).onSuccessTask(new nj.d_2(client));
        }
        // Both branches end here, so every outcome reaches exactly one of the success, cancel or
        // failure listeners.
        task.addOnSuccessListener(new ScanSuccessListener(this.scanner, this))
                .addOnCanceledListener(new ba_2(this, 7))
                .addOnFailureListener(new k_2(this, 7));
    }

    @Override
    public final void attachView(CodeScanView codeScanView) {
        // The handler is bound to the main looper, and its pending work is dropped again in
        // onViewDetached.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.scanner = CodeScanController.getInstance();
    }

    /**
     * This assumes attachView ran first; otherwise mainHandler and scanner are null here.
     */
    @Override
    public final void onViewDetached() {
        // Drops all pending callbacks so none run after the view is gone.
        this.mainHandler.removeCallbacksAndMessages(null);
        CodeScanController controller = this.scanner;
        CodeScanController.logger.info("clear");
        if (controller.result != null) {
            controller.result = null;
        }
        Bitmap bitmap = controller.bitmap;
        if (bitmap != null) {
            // The bitmap is recycled only once, but the field is cleared even when it was already
            // recycled.
            if (!bitmap.isRecycled()) {
                controller.bitmap.recycle();
            }
            controller.bitmap = null;
        }
        File file = controller.file;
        // The file field is cleared only when the file still exists; a path whose file is gone
        // stays set.
        if (file != null && file.exists()) {
            controller.file.delete();
            controller.file = null;
        }
    }
}

/*
 * Reacts when a Play services module install request finishes. A failed task, or a response saying
 * the modules are not already installed, only logs an error; a positive response shows a
 * completion toast. A successful task with a null result does nothing beyond the first debug log.
 */
package codescan;

import android.content.Context;

import browser.web.file.ora.R;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.device.AndroidUtils;

import app.core3.Logger2;

public final class ModuleInstallCompleteListener implements OnCompleteListener {
    public final Context context;

    public ModuleInstallCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        Logger2 logger = CodeScanController.log;
        logger.debug("module install complete");
        // Checked before getResult, which would throw on a failed task.
        if (!task.isSuccessful()) {
            logger.error("module install failed", null);
            return;
        }
        if (task.getResult() != null) {
            if (!((ModuleInstallResponse) task.getResult()).areModulesAlreadyInstalled()) {
                logger.error("module not installed", null);
                return;
            }
            logger.debug("module installed");
            Context context = this.context;
            AndroidUtils.showToast(context, context.getString(R.string.toast_install_module_complete));
        }
    }
}

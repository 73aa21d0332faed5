/*
 * Receives progress updates for a Play services module install. It shows a completion toast when
 * the install state equals 4 and otherwise logs the session id, state and error code. Download
 * progress is logged on every update that carries it, including the one that triggers the toast.
 */
package codescan;

import android.content.Context;

import browser.web.file.ora.R;

import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

import app.device.AndroidUtils;

import app.core3.Logger2;

public final class ModuleInstallStatusListener implements InstallStatusListener {
    public final Context context;

    public ModuleInstallStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onInstallStatusUpdated(ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        int installState = moduleInstallStatusUpdate.getInstallState();
        Logger2 logger = CodeScanController.log;
        if (installState == 4) {
            Context context = this.context;
            AndroidUtils.showToast(context, context.getString(R.string.toast_install_module_complete));
        } else {
            logger.debug("getSessionId = " + moduleInstallStatusUpdate.getSessionId());
            logger.debug("getInstallState = " + moduleInstallStatusUpdate.getInstallState());
            logger.debug("getErrorCode = " + moduleInstallStatusUpdate.getErrorCode());
        }
        // Runs after either branch, since progress info is independent of the state check; it may
        // be null.
        ModuleInstallStatusUpdate.ProgressInfo progressInfo = moduleInstallStatusUpdate.getProgressInfo();
        if (progressInfo != null) {
            logger.debug("progressInfo: " + progressInfo.getBytesDownloaded() + " / " + progressInfo.getTotalBytesToDownload());
        }
    }
}

/*
 * Receives the result of a module availability check for CodeScanMainActivity and picks one of
 * three outcomes. A failed task or a null response finishes the activity; a response saying
 * modules are missing logs a warning and shows an install dialog; otherwise the activity's
 * presenter is told the modules are available.
 */
package ui.codescan.listeners;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import browser.web.file.ora.R;

import app.dialog.BaseDialogFragment;


import ora.lib.codescan.ui.activity.CodeScanMainActivity;

public final class ModuleInstallCompleteListener implements OnCompleteListener<ModuleAvailabilityResponse> {
    public final CodeScanMainActivity activity;

    public ModuleInstallCompleteListener(CodeScanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ModuleAvailabilityResponse> task) {
        CodeScanMainActivity codeScanMainActivity = this.activity;
        codeScanMainActivity.getClass();
        // Task.getResult throws if the task did not succeed, so a failed check closes the screen
        // before it is read, as a null response does.
        if (!task.isSuccessful() || task.getResult() == null) {
            codeScanMainActivity.finish();
            return;
        }
        if (!task.getResult().areModulesAvailable()) {
            CodeScanMainActivity.LOG.warn("module not available", null);
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(codeScanMainActivity);
            dialogBuilder.title = codeScanMainActivity.getString(R.string.dialog_title_install_module);
            dialogBuilder.message = codeScanMainActivity.getString(R.string.dialog_comment_install_module);
            dialogBuilder.setPositiveButton(R.string.install, new com.vungle.ads.internal.presenter.c_2(codeScanMainActivity, 1), true);
            // DialogButtonListener with type 0 finishes codeScanMainActivity, so declining the
            // install leaves the scan screen.
            dialogBuilder.setNegativeButton(R.string.not_now, new DialogButtonListener(codeScanMainActivity, 0));
            dialogBuilder.build().show();
            return;
        }
        CodeScanMainActivity.LOG.debug("module available");
        // Reached only with a successful, non-null response whose modules are available.
        codeScanMainActivity.presenterDelegate.getPresenter().onModuleAvailable(codeScanMainActivity);
    }
}

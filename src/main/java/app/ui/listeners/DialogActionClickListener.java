/*
 * Dispatches a dialog button click by action code across four dialogs. Action 0 opens the scanner
 * with true. Action 1 finishes the app-lock screen, and action 2 dismisses the share dialog. Any
 * other code deletes the recycle bin's selected files and records an analytics event sized by that
 * selection.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.HashSet;

import analytics.AnalyticsTracker;
import app.dialog.BaseDialogFragment;
import app.interstitial.AppEnabledSettings;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseDialogFragment.ActionTarget owner;

    public DialogActionClickListener(BaseDialogFragment.ActionTarget owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                AntivirusEngineReadyActivity.ScanChoiceDialog scanChoiceDialog = (AntivirusEngineReadyActivity.ScanChoiceDialog) owner;
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) scanChoiceDialog.getActivity();
                if (activity != null) {
                    // This branch passes true, where the ScanChoiceDialog branches in
                    // AntivirusDialogOptionListener and AppBackupDialogListener pass false; the
                    // flag is the only difference between them.
                    activity.openScanner(true);
                }
                break;
            case 1:
                AppLockMainActivity.UsageAccessDialogFragment usageAccessDialog = (AppLockMainActivity.UsageAccessDialogFragment) owner;
                Activity lockActivity = (AppLockMainActivity) usageAccessDialog.getActivity();
                if (lockActivity != null) {
                    lockActivity.finish();
                }
                break;
            case 2:
                CodeScanMainActivity.ShareOptionsDialog shareDialog = (CodeScanMainActivity.ShareOptionsDialog) owner;
                CodeScanMainActivity codeScanActivity = (CodeScanMainActivity) shareDialog.getActivity();
                if (codeScanActivity != null) {
                    shareDialog.dismissSafely(codeScanActivity);
                }
                break;
            default:
                FileRecycleBinActivity.ConfirmDeleteDialog confirmDeleteDialog = (FileRecycleBinActivity.ConfirmDeleteDialog) owner;
                FileRecycleBinActivity recycleBinActivity = (FileRecycleBinActivity) confirmDeleteDialog.getActivity();
                // The same set instance goes to the presenter and is then counted for the event.
                final HashSet filesToDelete = recycleBinActivity.adapter.selectedFiles;
                recycleBinActivity.presenterDelegate.getPresenter().deleteFiles(filesToDelete);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap params = new HashMap();
                // The event carries the count only as the value formatRange returns for it, stored
                // under the key range.
                params.put("range", AppEnabledSettings.formatRange(filesToDelete.size()));
                tracker.trackEvent("delete_similar_photos_in_recycle_bin", params);
                break;
        }
    }
}

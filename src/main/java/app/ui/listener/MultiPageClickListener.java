package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.DownloadTaskConfirmDialog;
import app.util.LicenseChecker;
import contract.FileViewPresenter2;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

/**
 * type 0: list the folder again. 1: lock-pattern back. 2: exit license upgrade. 3: close the speed test.
 * Anything else: confirm a download-task exit. The constructor takes (target, type).
 */
public final class MultiPageClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiPageClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v){
        switch(type){
            case 0:
                FileViewActivity.ViewModeDialogFragment viewModeDialogFragment = (FileViewActivity.ViewModeDialogFragment) target;
                FileViewActivity activity = (FileViewActivity) viewModeDialogFragment.getActivity();
                // Does nothing while the dialog is detached from an activity.
                if(activity != null){
                    FileViewActivity fileViewActivity = activity;
                    // The view sheet's refresh: the folder is listed again.
                    FileViewPresenter2 fileManager = fileViewActivity.presenterHolder.getPresenter();
                    fileManager.loadFiles(true);
                    viewModeDialogFragment.dismissSafely(activity);
                }
                break;
            case 1:
                ChooseLockPatternActivity chooseLockPatternActivity = (ChooseLockPatternActivity) target;
                chooseLockPatternActivity.onBackClicked();
                break;

            case 2:
                AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) target;
                // Licensed users leave directly. Others are asked to confirm first.
                if (LicenseChecker.isLicensed()) {
                    appLicenseUpgradeActivity.finish();
                } else {
                    AppLicenseUpgradeActivity.ConfirmExitDialog confirmExitDialog = new AppLicenseUpgradeActivity.ConfirmExitDialog();

                    confirmExitDialog.showSafely(appLicenseUpgradeActivity, "ConfirmExitLicenseUpgradeDialogFragment");
                }
                break;

            case 3:
                PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) target;
                prepareNetworkSpeedTestActivity.finish();
                break;
            default:
                DownloadTaskConfirmDialog tempThis = (DownloadTaskConfirmDialog) target;
                FragmentActivity activityx = tempThis.getActivity();
                // The host activity must implement ExitCallback, otherwise the cast throws. The
                // callback runs before the dialog is dismissed.
                if (activityx != null) {
                    ((DownloadTaskConfirmDialog.ExitCallback)activityx).onExitConfirmed();
                    tempThis.dismissSafely(activityx);
                }
                break;
        }

    }
}

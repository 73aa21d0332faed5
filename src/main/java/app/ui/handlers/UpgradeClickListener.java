/*
 * Handles three clicks chosen by the int given at construction: 0 closes the playlist popup, 1
 * starts a purchase on the license upgrade screen, and any other value confirms a download-task
 * deletion and then closes its dialog.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.DownloadTaskDeleteDialog;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;

import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public UpgradeClickListener(Object target, int type) { this.target = target; this.type = type; }

    @Override
    public final void onClick(android.view.View v) {
        //noinspection EnhancedSwitchMigration
        switch (this.type) {
            case 0: {
                PlaylistPopupView playlistPopupView = (PlaylistPopupView) this.target;
                playlistPopupView.dismiss();
                return;
            }
            case 1: {
                AppLicenseUpgradeActivity licenseUpgradeActivity = (AppLicenseUpgradeActivity) this.target;
                AppLicenseUpgradeActivity.log.debug("mPurchaseButton");
                // Buys the product last stored in selectedProduct, which
                // RecycleBinCallback.onSkuSelected sets when a product is picked.
                licenseUpgradeActivity.presenterDelegate.getPresenter().purchase(licenseUpgradeActivity.selectedProduct);
                return;
            }
            default: {
                DownloadTaskDeleteDialog deleteDialog = (DownloadTaskDeleteDialog) this.target;
                FragmentActivity activity = deleteDialog.getActivity();
                if (activity != null) {
                    // The host activity must implement DeleteConfirmListener, or the cast throws. The
                    // deletion callback runs before the dialog closes.
                    DownloadTaskDeleteDialog.DeleteConfirmListener host = (DownloadTaskDeleteDialog.DeleteConfirmListener) activity;
                    host.onDeleteConfirm();
                    deleteDialog.dismissSafely(activity);
                }
            }
        }
    }
}

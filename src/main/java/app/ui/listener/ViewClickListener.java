/*
 * Routes a click to one of four actions, chosen by the code given at construction; the target is
 * cast to the type that code needs. Code 0 changes the cast play mode. Code 1 plays the tapped
 * cast file and closes the list. Code 2 opens the junk scan and logs an analytics event. Any other
 * code shows the exit offer dialog.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsTracker;
import app.files.home.CastListFragment;
import app.core3.Logger2;
import adapters.CastFileAdapter;
import app.filebrowser.recent.PermissionChecker;
import model.FileItem;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import app.permission.AppManagerPermissionCallback;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 2 have their own branches in onClick; any other value takes the default branch,
     * which expects a SuggestOneSaleActivity.
     */
    public final int action;
    public final Object target;

    public ViewClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) target;
                Logger2 castLog = CastWebVideoActivity.LOG;
                // The mode button: each tap moves to the next play mode.
                castWebVideoActivity.getCastMode();
                return;
            case 1:
                CastFileAdapter.ItemViewHolder itemViewHolder = (CastFileAdapter.ItemViewHolder) target;
                CastFileAdapter fileItemAdapter = itemViewHolder.adapter;
                PermissionChecker.PermissionResultCallback callback = fileItemAdapter.callback;
                // The file and the index passed to playFile both come from the holder's binding
                // position at the moment of the click.
                FileItem fileItem = fileItemAdapter.items.get(itemViewHolder.getBindingAdapterPosition());
                int bindingAdapterPosition = itemViewHolder.getBindingAdapterPosition();
                // The adapter's callback must be an AppManagerPermissionCallback whose activity
                // field holds the CastListFragment and whose selectedPackages field holds the
                // CastFileHost; otherwise these casts throw.
                AppManagerPermissionCallback appManagerPermissionCallback = (AppManagerPermissionCallback) callback;
                CastListFragment castListFragment = (CastListFragment) appManagerPermissionCallback.activity;
                CastListFragment.CastFileHost castFileHost = (CastListFragment.CastFileHost) appManagerPermissionCallback.selectedPackages;
                int initialFlag = CastListFragment.initialFlag;
                castListFragment.getClass();
                castFileHost.playFile(fileItem, bindingAdapterPosition);
                // Playback is requested first; the list fragment closes itself after.
                castListFragment.closeSelf();
                return;
            case 2:
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) target;
                int defaultValue = DeviceStatusActivity.DEFAULT_VALUE;
                deviceStatusActivity.getClass();
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, PrepareScanJunkActivity.class));
                // The event is recorded with no parameters, after the scan screen has been
                // requested.
                AnalyticsTracker.getInstance().trackEvent("click_clean_in_device_status", null);
                return;
            default:
                SuggestOneSaleActivity suggestOneSaleActivity = (SuggestOneSaleActivity) target;
                suggestOneSaleActivity.getClass();
                // The tag lets the fragment manager find this dialog again later.
                new SuggestOneSaleActivity.ExitOfferDialogFragment().show(suggestOneSaleActivity, "ConfirmExitOneTimeOfferDialogFragment");
                return;
        }
    }
}

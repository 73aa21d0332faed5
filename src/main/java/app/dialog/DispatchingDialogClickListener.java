package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.interstitial.AppEnabledSettings;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;

/**
 * Button listener shared by two dialogs. actionId 0 expects a ConfigFragment and any other value a
 * DeleteConfirmDialogFragment; a mismatch throws ClassCastException.
 */
public final class DispatchingDialogClickListener
        implements DialogInterface.OnClickListener {

    public final ThemedDialogFragment dialogFragment;
    public final int actionId;

    public DispatchingDialogClickListener(ThemedDialogFragment dialogFragment, int action) {
        this.actionId = action;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0: {
                ConfigFragment fragment = (ConfigFragment) this.dialogFragment;
                // Cancellation is reported only when no choice was confirmed, so closing after a
                // confirmed pick stays silent.
                if (!fragment.confirmed) {
                    ConfigFragment.Listener listener = fragment.listener;
                    if (listener != null) {
                        listener.onCancelled();
                    }
                }
                break;
            }
            default: {
                Fragment fragment = (AlvaVelRecycleBinActivity.DeleteConfirmDialogFragment) this.dialogFragment;
                // Expects the fragment to be attached to a AlvaVelRecycleBinActivity when the
                // button is pressed.
                AlvaVelRecycleBinActivity activity = (AlvaVelRecycleBinActivity) fragment.getActivity();
                ArrayList list = activity.adapter.getSelectedPhotos();
                activity.presenterDelegate.getPresenter().deleteItems(list);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap map = new HashMap<>();
                // The event records the range of the same selection passed to deleteItems.
                map.put("range", AppEnabledSettings.getCountRange(list.size()));
                tracker.sendEvent("delete_similar_photos_in_recycle_bin", map);
                break;
            }
        }
    }
}

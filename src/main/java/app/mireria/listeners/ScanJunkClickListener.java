/*
 * Button handler for the usage-access dialog: it dismisses the dialog and, when built with
 * reloadAfterClick true, calls cleanCache on the host scan activity.
 */
package app.mireria.listeners;

import android.view.View;

import ora.lib.junkclean.ui.activity.ScanJunkActivity;

public final class ScanJunkClickListener implements View.OnClickListener {
    public final ScanJunkActivity.UsageAccessDialogFragment owner;
    public final boolean reloadAfterClick;

    public ScanJunkClickListener(ScanJunkActivity.UsageAccessDialogFragment owner, boolean reloadAfterClick) {
        this.owner = owner;
        this.reloadAfterClick = reloadAfterClick;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the fragment to be shown from ScanJunkActivity; a detached fragment
        // returns null and the click is ignored.
        ScanJunkActivity activity = (ScanJunkActivity) owner.getActivity();
        if (activity != null) {
            owner.dismissSafely(activity);
            if (reloadAfterClick) {
                activity.cleanCache();
            }
        }
    }
}

/*
 * When the dialog is dismissed, clears the activity's progressDialog reference, so later checks of
 * that field see that no dialog is open.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public final class ResetDialogOnDismissListener implements DialogInterface.OnDismissListener {
    public final VideoCompressingActivity activity;

    public ResetDialogOnDismissListener(VideoCompressingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
    }
}

/*
 * Dispatches a click to one of three activities by the int type set at construction. Type 0
 * finishes the guide screen, type 1 opens the break-in alert confirm-clear dialog, and any other
 * type opens the duplicate-files delete confirmation. The held activity must be of the type its
 * case casts to, or the click throws ClassCastException.
 */
package app.guide;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final AppCompatActivity activity;

    public DialogClickListener(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        // The type chosen at construction decides which activity's action runs.
        switch (i) {
            case 0:
                ((GuideActivity) appCompatActivity).finish();
                return;
            case 1:
                BreakInAlertListActivity breakInAlertListActivity = (BreakInAlertListActivity) appCompatActivity;
                BreakInAlertListActivity.ConfirmClearDialog confirmClearDialog = new BreakInAlertListActivity.ConfirmClearDialog();
                confirmClearDialog.showSafely(breakInAlertListActivity, "DeleteConfirmDialogFragment");
                return;
            // Every type other than 0 and 1 lands here.
            default:
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) appCompatActivity;
                // A finishing activity gets no dialog, and the click then does nothing.
                if (!duplicateFilesMainActivity.isFinishing()) {
                    new DuplicateFilesMainActivity.ConfirmDeleteDialogFragment().showSafely(duplicateFilesMainActivity, "ConfirmDeleteDuplicateFilesDialogFragment");
                    return;
                }
                return;
        }
    }
}

/*
 * Handles menu picks in RealtimeVirusDetectedActivity: only the item with id 1 opens a
 * DisableAntivirusDialogFragment, tagged ConfirmDisableRealtimeScanDialogFragment, and every other
 * id is ignored.
 */
package app.ui.listeners;

import app.antivirus.ui.DisableAntivirusDialogFragment;
import app.uiutil.ListPopupWindow;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public final class ConfirmDisableRealtimeScanListener implements ListPopupWindow.MenuActionListener {
    public final RealtimeVirusDetectedActivity activity;

    public ConfirmDisableRealtimeScanListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuActionClick(ListPopupWindow.MenuAction menuAction) {
        if (menuAction.id == 1) {
            DisableAntivirusDialogFragment dialogFragment = new DisableAntivirusDialogFragment();
            dialogFragment.show(activity, "ConfirmDisableRealtimeScanDialogFragment");
        }
    }
}

/*
 * Confirming the exit-scan dialog finishes the host AntivirusMainActivity at once. The activity is
 * cast and used without a null check, so the dialog must still be attached when clicked.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final AntivirusMainActivity.ConfirmExitScanDialogFragment host;

    public FinishActivityClickListener(AntivirusMainActivity.ConfirmExitScanDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((AntivirusMainActivity) host.getActivity()).finish();
    }
}

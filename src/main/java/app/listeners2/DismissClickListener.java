/*
 * Dialog button listener: kind 0 dismisses the clicked dialog, every other kind ignores the click,
 * and the button index argument is never read.
 */
package app.listeners2;

import android.content.DialogInterface;

import app.antivirus.ui.DisableAntivirusDialogFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                // Other kinds take no action.
                return;
        }
    }
}

/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button was
 * pressed, and keeps no state of its own.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.core3.Logger2;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2 logger = CastWebVideoActivity.LOG;
        dialog.dismiss();
    }
}

/*
 * Dialog click handler with an empty body, so a button given it does nothing beyond the dialog's
 * own default handling.
 */
package app.debug.listeners;

import android.content.DialogInterface;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

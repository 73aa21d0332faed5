/*
 * Positive-button handler for OpenAppConfirmDialog. On click it closes the dialog and passes the
 * stored intent to the hosting WebBrowserActivity to launch.
 */
package app.browser.dialog;

import android.content.Intent;
import android.view.View;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * Positive button handler: dismisses the dialog and lets the activity open the intent.
 */
public final class OpenAppClickListener implements View.OnClickListener {
    public final OpenAppConfirmDialog dialog;
    public final Intent intent;

    public OpenAppClickListener(OpenAppConfirmDialog dialog, Intent intent) {
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        int defaultArg = OpenAppConfirmDialog.DEFAULT_ARG;
        OpenAppConfirmDialog dialog = this.dialog;
        WebBrowserActivity activity = (WebBrowserActivity) dialog.getActivity();
        // If the dialog has lost its activity, neither the dismiss nor the intent launch happens,
        // and the click is ignored.
        if (activity != null) {
            dialog.dismissDialog(activity);
            activity.startExternalIntent(this.intent);
        }
    }
}

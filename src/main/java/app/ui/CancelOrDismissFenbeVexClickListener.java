/*
 * Dialog button handler shared by two kinds of caller, chosen by actionType. One cancels a page's
 * JavaScript dialog. The other closes the dialog and reports cancellation to the operation screen.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

/**
 * Type 0 cancels a JsResult target. Any other type expects a FenbeVexOperationActivity.
 */
public final class CancelOrDismissFenbeVexClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;

    public CancelOrDismissFenbeVexClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.actionType;
        Object targetObject = this.target;
        // The target's class must match the type given at construction. A mismatch throws
        // ClassCastException only when the button is pressed.
        switch (type) {
            case 0:
                ((JsResult) targetObject).cancel();
                return;
            default:
                FenbeVexOperationActivity fenbeVexOperationActivity = (FenbeVexOperationActivity) targetObject;
                int defaultValue = FenbeVexOperationActivity.DEFAULT_VALUE;
                fenbeVexOperationActivity.getClass();
                // The dialog is closed before onCancelled runs on the activity.
                dialogInterface.dismiss();
                fenbeVexOperationActivity.onCancelled();
                return;
        }
    }
}

/*
 * Positive-button counterpart of CancelOrDismissFenbeVexClickListener. It keeps the same pairing
 * of target object and actionType, but confirms or closes instead of cancelling. The target's
 * class must match the type chosen at construction.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsResult;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

/**
 * Type 0 confirms a JsResult target. Any other type expects a FenbeVexOperationActivity and
 * closes it.
 */
public final class ConfirmOrFinishFenbeVexClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;

    public ConfirmOrFinishFenbeVexClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.actionType;
        Object targetObject = this.target;
        switch (type) {
            case 0:
                ((JsResult) targetObject).confirm();
                return;
            default:
                // The cast checks that the target really is a FenbeVexOperationActivity before it
                // is used as a plain Activity. Any other target throws ClassCastException.
                Activity fenbeVexOperationActivity = (FenbeVexOperationActivity) targetObject;
                int defaultValue = FenbeVexOperationActivity.DEFAULT_VALUE;
                fenbeVexOperationActivity.getClass();
                // The dialog is dismissed first, then the activity is finished.
                dialogInterface.dismiss();
                fenbeVexOperationActivity.finish();
                return;
        }
    }
}

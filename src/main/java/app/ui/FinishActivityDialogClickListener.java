/*
 * Dialog button handler switched on actionType. Type 0 confirms a JavaScript dialog's JsResult.
 * Any other value treats the target as ChristmasSaleActivity.ExitConfirmDialogFragment and
 * finishes the activity that hosts it.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

import androidx.fragment.app.Fragment;

import ora.lib.main.ui.activity.ChristmasSaleActivity;

public final class FinishActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;

    public FinishActivityDialogClickListener(Object target, int actionType) {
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
                Fragment exitConfirmDialogFragment = (ChristmasSaleActivity.ExitConfirmDialogFragment) targetObject;
                ((ChristmasSaleActivity) exitConfirmDialogFragment.getActivity()).finish();
                return;
        }
    }
}

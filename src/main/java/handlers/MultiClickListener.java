package handlers;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/** Click handlers of several screens; action picks the case and target must match it. */
public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public MultiClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3: {
                // Clipboard "clear all": asks before the history goes.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                new ClipboardManagerActivity.ConfirmClearHistoryDialog()
                        .show(activity, "ConfirmClearHistoryDialogFragment");
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}

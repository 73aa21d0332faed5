package uiutil;

import android.view.View;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

/** Click handlers of several screens; action picks the case and target must match it. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                // App manager back arrow; finish() shows the interstitial first.
                ((AppManagerActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}

package navigation;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/** Title bar navigation clicks; action picks the case and target must match it. */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActivityClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // Clipboard list back button; finish() shows the interstitial first.
                ((ClipboardManagerActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}

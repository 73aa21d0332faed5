package uiutil;

import android.view.View;

import ora.lib.applock.ui.activity.AppLockMainActivity;

/**
 * "Not now" buttons of the app's dialogs, one case per dialog.
 */
public final class NegativeClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public NegativeClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 3: {
                // The floating window permission is not granted now: the guide just closes.
                AppLockMainActivity.FloatWindowDialogFragment dialog = (AppLockMainActivity.FloatWindowDialogFragment) target;
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}

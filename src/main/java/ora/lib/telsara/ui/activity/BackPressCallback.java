package ora.lib.telsara.ui.activity;

import androidx.activity.OnBackPressedCallback;

// Swallows back presses while the permission guide is shown
public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enable) {
        super(enable);
    }

    /**
     * An empty body consumes the press, so back does nothing.
     */
    @Override
    public final void handleOnBackPressed() {}
}

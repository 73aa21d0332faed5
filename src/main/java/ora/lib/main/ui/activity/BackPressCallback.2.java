package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * An enabled callback with an empty handler consumes back presses, so the activity is not finished
 * by them.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        //no-op
    }
}

package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * A back callback that, while enabled, takes back presses and does nothing with them.
 * An enabled callback with an empty handler consumes back presses, so the activity is not finished
 * by them.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Back presses are consumed without any action
        //no-op
    }
}

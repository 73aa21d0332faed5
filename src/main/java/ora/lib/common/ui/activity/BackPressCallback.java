package ora.lib.common.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback that does nothing while enabled.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    /*
     * This callback may be initially enabled or disabled.
     * @param enabled {@code true} if this callback should be initially enabled, {@code false} otherwise
     */
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    /**
     * While enabled, every back press ends here, so back cannot leave the activity.
     */
    @Override
    public final void handleOnBackPressed() {
        // Back presses are consumed and ignored.
    }
}

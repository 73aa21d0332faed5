package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Replaces default back handling on the landing screen with a no-op.
 */
public final class LandingBackPressCallback extends OnBackPressedCallback {
    public LandingBackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
        // Back is ignored while the landing screen is shown.
    }
}

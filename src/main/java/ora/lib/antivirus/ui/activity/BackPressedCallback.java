/*
 * Consumes back presses while enabled and does nothing, so the system back action is blocked.
 */
package ora.lib.antivirus.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {

    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}

/*
 * Back-press callback that swallows the press, so while enabled the back button does nothing.
 */
package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressBlocker extends OnBackPressedCallback {

    public BackPressBlocker(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Do nothing
    }

}

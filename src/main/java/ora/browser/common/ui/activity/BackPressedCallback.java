/*
 * Back-press callback whose handler ignores the press, so while it is enabled, system back does
 * nothing.
 */
package ora.browser.common.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {

    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // do nothing
    }
}

package ora.lib.ads.ui.activity;

import androidx.activity.OnBackPressedCallback;

// Swallows back presses while the native app-open ad is shown
public final class NativeAppOpenBackCallback extends OnBackPressedCallback {
    /**
     * Passing true makes the callback active from the start, so back presses stop here.
     */
    public NativeAppOpenBackCallback(boolean z) {
        super(z);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}

/*
 * Confirms the text zoom chosen in TextZoomDialog. It closes the dialog through its show/dismiss
 * delegate and applies the seek bar value to the parent BrowserFragment's presenter. Nothing
 * happens, not even a dismiss, when there is no parent fragment.
 */
package app.browser.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.browser.web.BrowserFragment;
import app.dialog.DialogShowDismissDelegate;

public final class TextZoomConfirmListener implements View.OnClickListener {
    public final TextZoomDialog dialog;
    public final AppCompatSeekBar seekBar;

    public TextZoomConfirmListener(TextZoomDialog dialog, AppCompatSeekBar seekBar) {
        this.dialog = dialog;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        int defaultArg = TextZoomDialog.DEFAULT_ARG;

        TextZoomDialog dialog = this.dialog;
        BrowserFragment fragment = (BrowserFragment) dialog.getParentFragment();
        if (fragment != null) {
            DialogShowDismissDelegate delegate = dialog.delegate;
            String pendingTag = delegate.pendingTag;
            // Any pending tag is cleared before dismissing, so the delegate holds no stale tag
            // once the dialog is gone.
            if (pendingTag != null) {
                // The fragment keeps no record of its own: its dialogs are shown at once (showNow).
                delegate.pendingTag = null;
            }
            delegate.host.dismissAllowingStateLoss();

            // Values under 50 are raised to 50, the same floor TextZoomSeekListener uses. For
            // example, progress 30 applies 50.
            int value = Math.max(50, this.seekBar.getProgress());
            fragment.presenterHolder.get().onRotate(value);
        }
    }
}

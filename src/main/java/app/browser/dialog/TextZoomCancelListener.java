package app.browser.dialog;

import android.view.View;

import app.browser.web.BrowserFragment;
import app.dialog.DialogShowDismissDelegate;

/**
 * Cancel button: dismisses the dialog and restores the original text zoom.
 */
public final class TextZoomCancelListener implements View.OnClickListener {
    public final TextZoomDialog dialog;
    public final int zoom;

    public TextZoomCancelListener(TextZoomDialog dialog, int zoom) {
        this.dialog = dialog;
        this.zoom = zoom;
    }

    @Override
    public void onClick(View view) {
        int defaultArg = TextZoomDialog.DEFAULT_ARG;

        TextZoomDialog dialog = this.dialog;
        BrowserFragment fragment = (BrowserFragment) dialog.getParentFragment();
        if (fragment != null) {
            // The fragment's pending record for this dialog is dropped before dismissing.
            // dismissAllowingStateLoss lets the dismiss go through even after state is saved.
            DialogShowDismissDelegate delegate = dialog.delegate;
            String pendingTag = delegate.pendingTag;
            if (pendingTag != null) {
                // The fragment keeps no record of its own: its dialogs are shown at once (showNow).
                delegate.pendingTag = null;
            }
            delegate.host.dismissAllowingStateLoss();

            // Sends back the zoom captured at view creation, replacing any value sent while
            // dragging.
            fragment.presenterHolder.get().onRotate(this.zoom);
        }
    }
}

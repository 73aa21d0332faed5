package clicks;

import android.view.View;

import app.browser.dialog.OpenAppConfirmDialog;

/**
 * Click listener for several targets, chosen by kind. Kind 5: the open-app confirmation's cancel
 * button. (The floating player's mute button is app.ads3.ActionClickListener's kind 3.)
 */
public final class SelectorClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SelectorClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                // Cancel: the dialog closes and the app is not opened.
                OpenAppConfirmDialog dialog = (OpenAppConfirmDialog) target;
                if (dialog.getActivity() != null) {
                    dialog.dismissDialog(dialog.getActivity());
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

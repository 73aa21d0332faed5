package androidx.core.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

/**
 * The app's own posted actions (merged under this name), one case per caller (kind). Not part of
 * AndroidX.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // Address bar screen: once laid out, the focused URL field gets the keyboard so
                // the user can type at once.
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    activity.urlInput.requestFocus();
                    imm.showSoftInput(activity.urlInput, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown action kind: " + kind);
        }
    }
}

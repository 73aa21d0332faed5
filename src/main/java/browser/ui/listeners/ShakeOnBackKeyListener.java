/*
 * Key listener that stops the back key from dismissing the exit reminder dialog: the key is
 * consumed and the target view plays the shake animation instead.
 */
package browser.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public final class ShakeOnBackKeyListener implements DialogInterface.OnKeyListener {

    public final View targetView;
    public final BrowserMainActivity.ExitReminderDialog fragment;

    public ShakeOnBackKeyListener(BrowserMainActivity.ExitReminderDialog fragment, View targetView) {
        this.targetView = targetView;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;
        BrowserMainActivity.ExitReminderDialog fragment = this.fragment;
        // Back key: shake the dialog content instead of closing it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Context context = fragment.getContext();
            View targetView = this.targetView;
            targetView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            // Returning true marks the back key as handled so the dialog does not act on it;
            // returning false for other keys leaves them to the dialog's normal handling.
            ret = true;
        } else {
            fragment.getClass();
        }
        return ret;
    }
}

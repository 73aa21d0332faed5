package com.applovin.impl;

import android.content.Context;
import android.widget.Toast;

import browser.web.file.ora.R;

import app.compat.TaskRunnable;
import cast.photo.BaseCastViewFragment;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class hd_2 implements Runnable {
    public final int a;
    public final Object b;

    public hd_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3:
                // A task was finished for the downloads screen: its list is read again.
                ((ob_2) this.b).onDone();
                return;
            case 4: {
                // The video frame was written to Pictures.
                Context context = ((BaseCastViewFragment) this.b).getContext();
                if (context != null) {
                    Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                // The network is safe: after the tick has shown, the interstitial comes before
                // the result page.
                new TaskRunnable((WifiSecurityMainActivity) this.b, 7).run();
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}

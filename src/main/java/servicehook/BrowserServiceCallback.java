package servicehook;

import android.app.Activity;

import app.browser.core.ServiceHolder;

/**
 * Set into ServiceHolder by the main screen, which marks the browser as running inside the main
 * screen; the browser tabs reach the main screen through it.
 */
public final class BrowserServiceCallback implements ServiceHolder.Callback {
    public final Activity activity;

    public BrowserServiceCallback(Activity activity) {
        this.activity = activity;
    }
}

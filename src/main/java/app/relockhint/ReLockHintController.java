package app.relockhint;

import android.content.Context;
import android.widget.Toast;

import browser.web.file.ora.R;

/**
 * With delay lock an unlocked app stays open until the device locks; the first time the user
 * comes back to it, this hint says so.
 */
public final class ReLockHintController {
    public final Context appContext;

    public ReLockHintController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** Must run on the UI thread. */
    public void showHint() {
        Toast.makeText(appContext, R.string.toast_lock_apps_after_device_locked, Toast.LENGTH_SHORT).show();
    }
}

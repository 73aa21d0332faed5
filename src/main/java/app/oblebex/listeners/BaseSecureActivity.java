/*
 * Base activity whose onStart adds or clears FLAG_SECURE on its window, based on the
 * allow_screenshot flag in the secure_browser preferences. It skips this step while ServiceHolder
 * reports connected.
 */
package app.oblebex.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import app.base.BaseActivity;
import app.browser.core.ServiceHolder;
import app.base.presenter.PresenterLifecycle;

public abstract class BaseSecureActivity<P extends PresenterLifecycle> extends BaseActivity<P> {
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the browser runs inside the main screen (connected), that screen sets the window
        // flags.
        if (!ServiceHolder.getInstance().isConnected()) {
            // This is read just after isConnected returned false, so it is normally false, and a
            // missing allow_screenshot key then means screenshots are blocked.
            boolean incognito = ServiceHolder.getInstance().isConnected();
            boolean blockScreenshot;
            SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                blockScreenshot = !sharedPreferences.getBoolean("allow_screenshot", incognito);
            } else {
                blockScreenshot = !incognito;
            }
            // Both branches are needed because window flags persist; clearing the flag undoes an
            // earlier add after the preference changes.
            if (blockScreenshot) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }
}

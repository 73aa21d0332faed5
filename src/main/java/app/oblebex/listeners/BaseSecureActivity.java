package app.oblebex.listeners;

import android.content.SharedPreferences;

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
        // Incognito sessions leave the window flags untouched here.
        if (!ServiceHolder.getInstance().isIncognito()) {
            boolean incognito = ServiceHolder.getInstance().isIncognito();
            boolean blockScreenshot;
            SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", 0);
            if (sharedPreferences != null) {
                // Without a stored value, the default is the incognito state. That is always false
                // inside this branch, so screenshots are blocked by default.
                blockScreenshot = !sharedPreferences.getBoolean("allow_screenshot", incognito);
            } else {
                blockScreenshot = !incognito;
            }
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE
            if (blockScreenshot) {
                getWindow().addFlags(8192);
            } else {
                getWindow().clearFlags(8192);
            }
        }
    }
}

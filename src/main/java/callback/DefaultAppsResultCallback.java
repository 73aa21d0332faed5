package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import analytics.AnalyticsTracker;
import app.interstitial.AppEnabledSettings;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Back from the system default apps settings, which return no result: whether this app became the
 * default browser is read from the system.
 */
public final class DefaultAppsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BrowserMainActivity activity;

    public DefaultAppsResultCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (AppEnabledSettings.isDefaultBrowser(activity)) {
            BrowserMainActivity.LOG.debug("set default browser by settings success");
            AnalyticsTracker.getInstance().trackEvent("set_default_browser_success", null);
        }
    }
}

package result;

import analytics.AnalyticsTracker;
import app.consent.PlayRequestCallback;
import com.velvotra.core.AdsManager;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Told when the consent flow let ads and analytics go; the type says for which screen.
 */
public final class UmpResultCallback implements PlayRequestCallback {
    public final Object target;
    public final int type;

    public UmpResultCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onComplete() {
        switch (type) {
            case 4: {
                // Same start as the main screen does at once when consent is not used.
                BrowserMainActivity activity = (BrowserMainActivity) target;
                BrowserMainActivity.LOG.debug("Ump handled, start loading");
                AnalyticsTracker.getInstance().initialize();
                AdsManager.setHeldActivity(activity);
                AdsManager.getInstance().startLoading();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}

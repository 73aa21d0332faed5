package deeplink;

import java.util.function.Consumer;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.util.FeatureLauncher;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Opens the feature that a deep link names; the type says for which screen.
 */
public final class DeepLinkLauncher implements Consumer<String> {
    public final Object target;
    public final int type;

    public DeepLinkLauncher(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void accept(String featureId) {
        switch (type) {
            case 1: {
                // A deep link that started the main screen: the feature opens over it and the
                // open is tracked like the other app opens.
                BrowserMainActivity activity = (BrowserMainActivity) target;
                FeatureLauncher.launch(activity, featureId, null);
                AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack",
                        EventParams.of("from", "deep_link", "to", featureId));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}

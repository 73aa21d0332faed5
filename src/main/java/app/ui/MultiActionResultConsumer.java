/*
 * Consumer of an activity result with two uses chosen by actionType. Type 0 takes the Boolean from
 * the camera request started by CameraPermissionDialogClickListener. It grants or denies the
 * PermissionRequest parked on the ChromeClient, then clears it. Any other value takes a String
 * from a deep link, opens it on BrowserMainActivity and logs an app-open event.
 */
package app.ui;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

import analytics.AnalyticsTracker;
import app.core3.Logger2;
import app.util.FeatureLauncher;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import analytics.EventParams;

public final class MultiActionResultConsumer implements Consumer {
    public final int actionType;
    public final Object target;

    public MultiActionResultConsumer(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    public final void accept(Object result) {
        int type = this.actionType;
        Object targetObject = this.target;
        switch (type) {
            case 0:
                ThWebView.ChromeClient client = (ThWebView.ChromeClient) targetObject;
                Boolean granted = (Boolean) result;
                // With no parked request the result is ignored, so a late or repeated result
                // changes nothing.
                if (client.pendingPermissionRequest != null) {
                    if (granted) {
                        client.pendingPermissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
                    } else {
                        client.pendingPermissionRequest.deny();
                    }
                    // Cleared after answering, so one request is never granted or denied twice.
                    client.pendingPermissionRequest = null;
                    return;
                }
                return;
            default:
                BrowserMainActivity browserMainActivity = (BrowserMainActivity) targetObject;
                // The deep link names a feature, which opens through FeatureLauncher with no extra
                // options.
                String url = (String) result;
                Logger2 logger = BrowserMainActivity.LOG;
                browserMainActivity.getClass();
                FeatureLauncher.launch(browserMainActivity, url, null);
                // Example: a deep link value of x logs OTH_AppOpenTrack with from set to deep_link
                // and to set to x.
                AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack", EventParams.of("from", "deep_link", "to", url));
                return;
        }
    }
}

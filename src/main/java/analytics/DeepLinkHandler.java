/*
 * Checks whether an intent carries a deep link with host open.app.ace and path /open_feature. If
 * it does, the feature query value is passed to the caller's activity starter and the link is
 * reported as a tracking event. Returns true only when both host and path match, whether or not a
 * feature was given.
 */
package analytics;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;


import java.util.HashMap;
import java.util.function.Consumer;

import app.core3.Logger2;

public final class DeepLinkHandler {
    public final static Logger2 log = new Logger2("DeepLinkIntents");

    public static boolean jumpToTargetActivityIfNeeded(
        Intent intent,
        Consumer<String> activityStarter
    ) {
        log.debug("==> jumpToTargetActivityIfNeeded");

        // Each missing piece returns false before the data is read, and checking the host here
        // means the comparison below always has a host to test.
        if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
            log.debug("Intent is null or data is null, nothing to jump");
            return false;
        }

        Uri data = intent.getData();
        String host = data.getHost();
        // Host and path are compared without regard to case, so OPEN.APP.ACE with /Open_Feature is
        // accepted.
        if (!"open.app.ace".equalsIgnoreCase(host)) {
            log.warn("Unknown data host, host: " + host);
            return false;
        }

        String path = data.getPath();
        if (!"/open_feature".equalsIgnoreCase(path)) {
            log.warn("Unknown data path, path: " + path);
            return false;
        }

        // extract values
        String featureId = data.getQueryParameter("feature");
        String campaignId = data.getQueryParameter("campaign_id");
        String campaignGroupId = data.getQueryParameter("campaign_group_id");

        log.debug(new StringBuilder("featureId: ").append(featureId).append(", campaignId: ").append(campaignId).append(", campaignGroupId: ")
                .append(campaignGroupId).toString());

        // jump to target activity if necessary
        if (!TextUtils.isEmpty(featureId)) {
            // Only a non-empty feature id starts an activity. The event below is sent either way.
            activityStarter.accept(featureId);
        }

        HashMap<String, String> params = analytics.EventParams.of("source", "google_ads", "action", "open_feature");
        // feature_id may be stored as null, while an empty or absent campaign value becomes
        // "unknown". A link carrying only ?feature=x gives campaign_id=unknown and
        // campaign_group_id=unknown.
        params.put("feature_id", featureId);
        params.put("campaign_id", (TextUtils.isEmpty(campaignId) ? "unknown" : campaignId));
        params.put("campaign_group_id",
                   (TextUtils.isEmpty(campaignGroupId) ? "unknown" : campaignGroupId));
        // If AnalyticsTracker has not been initialized, trackEvent drops this event, but true is
        // still returned.
        AnalyticsTracker.getInstance().trackEvent("th_deep_link_ace", params);

        return true;
    }
}

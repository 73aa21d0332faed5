/*
 * Routes an incoming intent to a feature screen and records the jump for analytics. Intents that
 * are null, have no action or have any action other than jump_feature return false at once. The
 * target feature and its params come from extras and go to FeatureLauncher.
 */
package app.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import analytics.AnalyticsTracker;

import app.core3.Logger2;

import app.util.FeatureLauncher;
import analytics.EventParams;

public final class FeatureJumpHelper {

    public static final Logger2 logger = new Logger2("JumpIntents");

    /**
     * Opens the feature named by a "jump_feature" intent and tracks the jump;
     * returns whether a feature was opened.
     */
    public static boolean handleJumpIntent(Activity activity, Intent intent) {
        logger.debug("==> jumpToTargetActivityIfNeeded");
        if (intent == null || intent.getAction() == null) {
            logger.debug("Intent is null or action is null, nothing to jump");
            return false;
        }

        if (!"jump_feature".equals(intent.getAction())) {
            return false;
        }

        // from_ui is used only in the log line and the analytics event; a missing extra shows up
        // there as null.
        String from = intent.getStringExtra("from_ui");
        String to = intent.getStringExtra("to_feature");
        Bundle params = intent.getBundleExtra("params");
        boolean isJumped = FeatureLauncher.launch(activity, to, params);
        if (isJumped) {
            logger.debug("It is jump intent, " + from + " -> " + to);
            // With no params the jump is always tracked. With params it is tracked only when they
            // carry a widget_type, which is then added to the event map.
            if (params == null) {
                AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack",
                        EventParams.of("from", from, "to", to));
            } else {
                String widgetType = params.getString("widget_type");
                if (widgetType != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap map = EventParams.of("from", from, "to", to);
                    map.put("widget_type", widgetType);
                    tracker.trackEvent("OTH_AppOpenTrack", map);
                }
            }
        }
        return isJumped;
    }
}

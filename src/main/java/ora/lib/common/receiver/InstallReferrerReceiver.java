/*
 * Handles the Play Store install-referrer broadcast. It ignores a null intent or any other action,
 * URL-decodes the "referrer" extra and reads utm_source, utm_medium and utm_campaign from it. The
 * three values, with empty ones turned into null, go out as one "report_install_referrer"
 * analytics event. A non-empty source is also written under "promotion_source" in the private
 * "main" preferences. When the extra is missing or empty, nothing is reported or stored.
 */
package ora.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.core3.Logger2;

import java.util.HashMap;
import analytics.EventParams;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = new Logger2("InstallReferrerReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOG.info("InstallReferrerReceiver received");
        if (intent == null) {
            LOG.info("intent is null");
            return;
        }

        String action = intent.getAction();
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            LOG.info("action is not com.android.vending.INSTALL_REFERRER: " + action);
            return;
        }

        String referrerString = intent.getStringExtra("referrer");
        Uri referrerUri = null;
        if (!TextUtils.isEmpty(referrerString)) {
            String trackingDataString = Uri.decode(referrerString);
            LOG.info("Referrer:" + trackingDataString);
            // The decoded text is put after a placeholder host and "?" so Uri can parse it as a
            // query string; e.g. "utm_source=abc&utm_medium=cpc" gives
            // getQueryParameter("utm_source") == "abc" and a null campaign.
            referrerUri = Uri.parse("http://uri-helper/?" + trackingDataString);
        }

        if (referrerUri != null) {
            String promotionSource = referrerUri.getQueryParameter("utm_source");
            // Empty parameters become null, so the event and the log show null rather than "" for
            // absent values.
            if (TextUtils.isEmpty(promotionSource)) {
                promotionSource = null;
            }
            String promotionMedium = referrerUri.getQueryParameter("utm_medium");
            if (TextUtils.isEmpty(promotionMedium)) {
                promotionMedium = null;
            }
            String promotionCampaign = referrerUri.getQueryParameter("utm_campaign");
            if (TextUtils.isEmpty(promotionCampaign)) {
                promotionCampaign = null;
            }
            // The map is built from the first two pairs, and the campaign is added afterwards, so
            // all three keys are always present, possibly with null values.
            HashMap<String, String> eventValues = EventParams.of("utm_source", promotionSource, "utm_medium", promotionMedium);
            eventValues.put("utm_campaign", promotionCampaign);
            AnalyticsTracker.getInstance().trackEvent("report_install_referrer", eventValues);
            LOG.info("promotionSource: " + promotionSource + ", medium: " + promotionMedium + ", campaign: "
                    + promotionCampaign);

            // Only a non-empty source is written; otherwise any value stored earlier stays as it
            // was.
            if (!TextUtils.isEmpty(promotionSource)) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putString("promotion_source", promotionSource);
                    // apply() commits to memory at once and writes to disk asynchronously, so
                    // onReceive does not block on storage.
                    editor.apply();
                }
            }
        }
    }
}

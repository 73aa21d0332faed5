/*
 * Opens the break-in alert settings from the alert list's title bar button. When a native ad loads
 * for a task result card, it reads remote config to decide whether the card's remove-ads button
 * shows, then shows the ad now or after a short delay. The card's data value is the scene name for
 * both the config lookup and the ad.
 */
package io.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;


import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;

import org.json.JSONObject;

import app.remoteconfig.ConfigAccessor;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.ConfigValueReader;
import app.remoteconfig.RemoteConfigManager2;

import display.model.ValueItem;

import app.taskresult.ui.AdResultCardView;
import app.taskresult.ui.ShowAdTask;

public final class n0_2 implements TitleBar.OnButtonClickListener, AdsManager.NativeAdLoadedListener {
    public final Object a;

    public n0_2(Object a) {
        this.a = a;
    }

    // create (media3 playback info), execute (protobuf device language), invoke (media3 player event)
    // and releaseOutputBuffer (media3 caption decoder) were SDK internals that no app code creates.

    @Override
    public final void onButtonClick(View view) {
        BreakInAlertListActivity activity = (BreakInAlertListActivity) this.a;
        activity.startActivity(new Intent(activity, BreakInAlertSettingActivity.class));
    }

    @Override
    public final void onNativeAdLoaded() {
        AdResultCardView cardView = (AdResultCardView) this.a;
        Context context = cardView.getContext();
        // Does nothing when the card has no context or its activity is finishing; a non-activity
        // context passes.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            ValueItem data = cardView.getData();
            // Throws rather than go on with no scene name.
            if (data == null) {
                throw new IllegalStateException("Data is not set.");
            }
            View removeAdsButton = cardView.removeAdsView;
            ConfigAccessor accessor = RemoteConfigManager2.getInstance();
            String defaultValue = null;
            // With no ConfigTiny object the button is hidden outright.
            ConfigObject config = accessor.getObject("ads", "ConfigTiny", null);
            String scene = data.value;
            int visibility;
            if (config != null) {
                // Per-scene switch: ShowRemoveAdsButton -> <scene>
                String[] keys = {"ShowRemoveAdsButton", scene};
                JSONObject json = config.json;
                ConfigValueReader reader = config.resolver;
                // A non-string value, such as a JSON boolean, becomes text through String.valueOf,
                // e.g. true becomes "true".
                Object value = reader.getValueForKeys(json, keys);
                String text;
                if (value instanceof String) {
                    text = (String) value;
                } else if (value != null) {
                    text = String.valueOf(value);
                } else {
                    text = null;
                }
                String resolved = text != null ? text : defaultValue;
                // When no value is found, resolved is null and the false default applies, hiding
                // the button.
                if (reader.delegate.getBoolean(resolved, false)) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            removeAdsButton.setVisibility(visibility);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // With the flag on and uptime at most 1000 ms, the ad waits until 1000 ms after boot:
            // at 400 ms it is posted with a 600 ms delay, and at exactly 1000 ms the delay is 0.
            if (RemoteConfigManager2.getInstance().getBoolean("ads", "DelayToShowTaskResultNativeAd", false)
                    && elapsedRealtime <= 1000L) {
                cardView.postDelayed(new ShowAdTask(cardView, context, data), 1000L - elapsedRealtime);
            } else {
                cardView.showAd(scene);
            }
        }
    }
}

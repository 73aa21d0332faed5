package ora.lib.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;

import com.welvelix.common.ui.thinklist.ToggleListItem;

/**
 * The one toggle listener of AdsDebugActivity: each toggle id stores its "ad_config" switch.
 */
public final class AdsDebugToggleListener implements ToggleListItem.ToggleButtonClickListener {
    public final AdsDebugActivity activity;

    public AdsDebugToggleListener(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleButtonSwitched(int id, boolean isOn) {
        String key;
        switch (id) {
            case 1: key = "is_ads_disabled"; break;
            case 2: key = "show_ads_for_pro_users"; break;
            case 3: key = "is_test_ads_enabled"; break;
            case 4: key = "ignore_ads_interval"; break;
            case 5: key = "ignore_app_open_back_to_front_interval"; break;
            case 6: key = "toast_ad_info"; break;
            case 11: key = "is_test_ump_enabled"; break;
            case 21: key = "force_native_interstitial"; break;
            case 22: key = "force_native_app_open"; break;
            default: return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key, isOn).apply();
        }
        if (id == 3) {
            // Test ads drive the SDK's verbose logging, as AdManager sets it up.
            AdsManager adsManager = AdsManager.getInstance();
            adsManager.verboseLogging = isOn;
            AdsProvider adsProvider = adsManager.adsProvider;
            if (adsProvider != null) {
                adsProvider.setVerboseLogEnabled(isOn);
            }
        }
    }
}

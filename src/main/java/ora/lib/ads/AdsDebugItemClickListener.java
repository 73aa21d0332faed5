package ora.lib.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;

import app.core3.Logger2;
import app.ui.click.ThinkItemView;
import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.ads.ui.activity.NativeInterstitialActivity;

/**
 * Row clicks of the ads debug screen, one case per caller: 5 - AdsDebugActivity (rows 7, 12, 13,
 * 23, 24).
 */
public final class AdsDebugItemClickListener implements ThinkItemView.OnItemClickListener {
    public static final Logger2 log = new Logger2("AdsDebugItemClickListener");
    public final AdsDebugActivity activity;
    public final int type;

    public AdsDebugItemClickListener(AdsDebugActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClick(int position, int id) {
        switch (type) {
            case 5:
                onDebugRowClick(id);
                break;
            default:
                break;
        }
    }

    private void onDebugRowClick(int id) {
        switch (id) {
            case 7: {
                AdsProvider adsProvider = AdsManager.getInstance().adsProvider;
                if (adsProvider != null) {
                    adsProvider.showDebugPage(activity);
                }
                break;
            }
            case 12: {
                // Forgets the stored consent answer, so the next start asks again.
                SharedPreferences preferences = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
                if (preferences != null) {
                    preferences.edit().clear().apply();
                }
                Toast.makeText(activity, "UMP reset", Toast.LENGTH_SHORT).show();
                break;
            }
            case 13: {
                // The consent string the UMP form stores under the IAB TCF key.
                String tcString = PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null);
                Bundle args = new Bundle();
                args.putString("tcString", tcString);
                AdsDebugActivity.TcStringDialogFragment fragment = new AdsDebugActivity.TcStringDialogFragment();
                fragment.setArguments(args);
                fragment.showDialog(activity, "TcStringDialogFragment");
                break;
            }
            case 23:
                NativeInterstitialActivity.start(activity, "I_AdsDebug", new NativeInterstitialActivity.NativeInterstitialCallback() {
                    @Override
                    public void onAdNotReady() {
                        Toast.makeText(activity, "Native interstitial not ready", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdShown() {
                        log.debug("Native interstitial shown");
                    }

                    @Override
                    public void onDismiss() {
                        log.debug("Native interstitial dismissed");
                    }
                });
                break;
            case 24:
                NativeAppOpenActivity.start(activity, "O_AdsDebug", new NativeAppOpenActivity.NativeAppOpenCallback() {
                    @Override
                    public void onAdNotReady() {
                        Toast.makeText(activity, "Native app open not ready", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdShown() {
                        log.debug("Native app open shown");
                    }

                    @Override
                    public void onDismiss() {
                        log.debug("Native app open dismissed");
                    }
                });
                break;
            default:
                break;
        }
    }
}

package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.welvelix.common.ui.thinklist.ToggleListItem;

import io.bidmachine.AdsType;
import io.bidmachine.Executable;
import io.bidmachine.h1_2;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.protobuf.sdk.ContextualData;

import java.util.List;

import admodel.AdType;
import app.common.ObjectTriple;
import ora.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;

/**
 * One class behind several callback interfaces; each method casts target to the type its caller
 * supplied, so a mismatched target throws ClassCastException.
 */
public final class AppOpenRevenueListener implements MaxAdRevenueListener, Executable, ListenerSet.Event,
        DefaultTrackSelector.TrackInfo.Factory, ToggleListItem.OnToggleListener {
    public final Object target;

    public AppOpenRevenueListener(Object target) {
        this.target = target;
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.a(
                (DefaultTrackSelector.Parameters) this.target, i, trackGroup, iArr);
    }

    @Override
    public void invoke(Object obj) {
        SimpleBasePlayer.O(
                (MediaMetadata) this.target, (Player.Listener) obj);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // As MaxAppOpenAdLoader's revenue listener, the marker is the triple set in
        // AppOpenAdProvider.show. When no Max show has set it yet, revenue is not reported.
        AppOpenAdProvider.MaxAppOpenAdLoader.MaxAdLoaderMarker marker = ((AppOpenAdProvider.MaxAppOpenAdLoader) this.target).listener;
        if (marker != null) {
            // 打点相关数据信息
            ObjectTriple pair = (ObjectTriple) marker;
            AppOpenAdProvider provider = (AppOpenAdProvider) pair.first;
            String scene = (String) pair.second;
            String impressionId = (String) pair.third;

            // ILRD
            MaxIlrdReporter.getInstance().reportMaxIlrd(provider.appContext, AdType.AppOpen, ad, scene, impressionId, provider.adConfig);
        }
    }

    @Override
    public void execute(Object obj) {
        h1_2.b(
                (ContextualData.Builder) this.target, (AdsType) obj);
    }

    @Override
    public void onToggle(int i, boolean z) {
        WebBrowserDeveloperActivity activity = (WebBrowserDeveloperActivity) this.target;
        // Toggle 1 stores web_contents_debugging and toggle 2 stores web_bg_mode, both in the
        // secure_browser preferences. Other ids are ignored, and apply writes asynchronously.
        if (i == 1) {
            SharedPreferences pref = activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (pref == null) ? null: pref.edit();
            if (editor != null) {
                editor.putBoolean("web_contents_debugging", z);
                editor.apply();
            }
        } else if (i == 2) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (sharedPreferences == null) ? null: sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("web_bg_mode", z);
                editor.apply();
            }
        }
    }
}

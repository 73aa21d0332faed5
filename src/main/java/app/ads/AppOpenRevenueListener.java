/*
 * Serves two unrelated callbacks, and the type of target depends on which one the instance was
 * built for: a MaxAppOpenAdLoader for MAX revenue events, or a WebBrowserDeveloperActivity for
 * developer toggles. Revenue events are forwarded with the scene and impression id that
 * AppOpenAdProvider.show stored on the loader. Toggles are saved as booleans in the
 * "secure_browser" preferences.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.welvelix.common.ui.thinklist.ToggleListItem;

import admodel.AdType;
import app.common.ObjectTriple;
import ora.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;

public final class AppOpenRevenueListener implements MaxAdRevenueListener, ToggleListItem.OnToggleListener {
    /**
     * Cast to the type the invoked callback expects; using the wrong callback throws a
     * ClassCastException.
     */
    public final Object target;

    public AppOpenRevenueListener(Object target) {
        this.target = target;
    }

    // media3's track info factory (create) and metadata event (invoke) and BidMachine's contextual
    // data builder (execute) were SDK internals that no app code builds this class for; they are
    // gone.

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The marker is set by AppOpenAdProvider.show just before the MAX ad is shown.
        AppOpenAdProvider.MaxAppOpenAdLoader.MaxAdLoaderMarker marker = ((AppOpenAdProvider.MaxAppOpenAdLoader) this.target).listener;
        // With no marker there is no scene or impression id, so no ILRD report is made.
        if (marker != null) {
            // 打点相关数据信息
            ObjectTriple pair = (ObjectTriple) marker;
            // The triple holds provider, scene and impression id in that order, as built in
            // AppOpenAdProvider.show.
            AppOpenAdProvider provider = (AppOpenAdProvider) pair.first;
            String scene = (String) pair.second;
            String impressionId = (String) pair.third;

            // ILRD
            MaxIlrdReporter.getInstance().reportMaxIlrd(provider.appContext, AdType.AppOpen, ad, scene, impressionId, provider.adConfig);
        }
    }

    @Override
    public void onToggle(int i, boolean z) {
        WebBrowserDeveloperActivity activity = (WebBrowserDeveloperActivity) this.target;
        // Toggle id 1 stores web_contents_debugging and id 2 stores web_bg_mode; any other id is
        // ignored.
        if (i == 1) {
            SharedPreferences pref = activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            // apply() writes in the background, so the value is in memory at once but may reach
            // disk later.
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

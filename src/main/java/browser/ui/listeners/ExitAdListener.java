/*
 * Fills the exit reminder dialog with a native ad once the ad has loaded. The adContainer view is
 * hidden and the adView group is made visible. The dialog's nativeAd is then rendered into adView
 * with the default layout under the N_AppExitDialog placement.
 */
package browser.ui.listeners;

import ads.NativeAdLayouts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvotra.core.AdsManager;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public final class ExitAdListener implements AdsManager.NativeAdLoadedListener {

    public final RelativeLayout adContainer;
    public final BrowserMainActivity.ExitReminderDialog fragment;
    public final ViewGroup adView;

    public ExitAdListener(BrowserMainActivity.ExitReminderDialog fragment, RelativeLayout adContainer, ViewGroup adView) {
        this.fragment = fragment;
        this.adContainer = adContainer;
        this.adView = adView;
    }

    @Override
    public final void onNativeAdLoaded() {
        BrowserMainActivity.ExitReminderDialog fragment = this.fragment;
        BrowserMainActivity activity = (BrowserMainActivity) fragment.getActivity();
        // A null activity means the dialog fragment is no longer attached, and a finishing
        // activity is about to close; in both cases the ad is not shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The placeholder is hidden before the ad is placed.
        adContainer.setVisibility(View.GONE);
        ViewGroup adView = this.adView;
        adView.setVisibility(View.VISIBLE);
        fragment.nativeAd.show(adView, NativeAdLayouts.defaultLayout(), "N_AppExitDialog", null);
    }
}

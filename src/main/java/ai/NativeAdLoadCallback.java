package ai;

import ads.NativeAdLayouts;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.AdsManager;

import app.browser.dialog.ExitConfirmDialog;

/**
 * Once the secure browser's exit sheet's native ad loads, swaps the placeholder for the ad view.
 */
public final class NativeAdLoadCallback implements AdsManager.NativeAdLoadedListener {
    public final ExitConfirmDialog dialog;
    public final RelativeLayout placeholder;
    public final ViewGroup adView;

    public NativeAdLoadCallback(ExitConfirmDialog dialog, RelativeLayout placeholder, ViewGroup adView) {
        this.dialog = dialog;
        this.placeholder = placeholder;
        this.adView = adView;
    }

    @Override
    public final void onNativeAdLoaded() {
        FragmentActivity activity = dialog.getActivity();
        // The sheet may be gone or its activity closing by the time the ad loads: nothing is shown then.
        if (activity == null || activity.isFinishing() || dialog.adHandle == null) {
            return;
        }
        placeholder.setVisibility(ViewGroup.GONE);
        adView.setVisibility(ViewGroup.VISIBLE);
        dialog.adHandle.show(adView, NativeAdLayouts.defaultLayout(), "N_ObleBexExit", null);
    }
}

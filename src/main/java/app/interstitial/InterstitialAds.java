/*
 * Shows an interstitial ad for a named scene and reports the outcome through an optional
 * InterstitialCallback. loadInterstitial checks that AdsManager is initialized and ready for the
 * scene. It then either shows a loading dialog or calls showInterstitial directly. With the
 * dialog, InterstitialResultListener receives the dialog's result under "req_interstitial_loading"
 * and calls showInterstitial later. showInterstitial tries a full interstitial first, then a
 * native interstitial screen, and otherwise fails. Each failure branch ends by calling
 * onFailedToShow on a non-null callback.
 */
package app.interstitial;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;


import app.core3.Logger2;

import com.velvotra.core.AdsManager;

import app.remoteconfig.RemoteConfigManager2;

import photoview.InterstitialLoadingDialog;

import admodel.AdType;

import ora.lib.ads.ui.activity.NativeInterstitialActivity;

public final class InterstitialAds {
    /**
     * Shared with InterstitialResultListener, which logs through this same instance.
     */
    public static final Logger2 logger = new Logger2("InterstitialUtil");

    /**
     * The callback may be null. The first failure branch records a "not_init" ad event before
     * onFailedToShow.
     */
    public static void loadInterstitial(FragmentActivity activity, String scene, InterstitialCallback interstitialCallback) {
        AdsManager adsManager = AdsManager.getInstance();
        if (!adsManager.initialized) {
            adsManager.notifyAdEvent(AdType.Interstitial, scene, "not_init");
            if (interstitialCallback != null) {
                interstitialCallback.onFailedToShow(activity);
            }
        } else if (!adsManager.isAdReady(AdType.Interstitial, scene)) {
            // When the scene is not ready, the show fails without recording any ad event, unlike
            // the other failure branches.
            if (interstitialCallback != null) {
                interstitialCallback.onFailedToShow(activity);
            }
        } else {
            // With no interstitial ready, continue only if the remote flag "NativeInterstitial"
            // (default true) allows it and a native ad is ready. Otherwise report "not_ready" and
            // stop.
            if (!adsManager.isInterstitialAdReady()) {
                if (!RemoteConfigManager2.getInstance().getBoolean("ads", "NativeInterstitial", true) || !adsManager.isNativeAdReady()) {
                    adsManager.notifyAdEvent(AdType.Interstitial, scene, "not_ready");
                    if (interstitialCallback != null) {
                        interstitialCallback.onFailedToShow(activity);
                    }
                    return;
                }
            }
            // The remote flag defaults to true, so the loading dialog appears unless remote config
            // turns it off.
            if (RemoteConfigManager2.getInstance().getBoolean("app", "ShowLoadingDialogForInterstitial", true)) {
                InterstitialLoadingDialog interstitialLoadingDialog = new InterstitialLoadingDialog();
                Bundle bundle = new Bundle();
                // The dialog receives a 3000 ms countdown through its arguments.
                bundle.putLong("countdown_millis", 3000L);
                interstitialLoadingDialog.setArguments(bundle);
                // Back presses and outside touches cannot dismiss the dialog, so it closes only
                // through its own result.
                interstitialLoadingDialog.setCancelable(false);
                interstitialLoadingDialog.show(activity, "InterstitialAdDialogFragment");
                // The activity is the lifecycle owner for the listener. The scene is passed in the
                // listener's requestKey slot and later becomes the scene for showInterstitial.
                activity.getSupportFragmentManager().setFragmentResultListener("req_interstitial_loading", activity, new InterstitialResultListener(activity, scene, interstitialCallback));
            } else {
                // No dialog, so the ad is shown at once in the same call.
                InterstitialAds.showInterstitial(activity, scene, interstitialCallback);
            }
        }
    }

    /**
     * onShowStart fires before any readiness check, so callers can see onShowStart followed by
     * onFailedToShow. The interstitial is preferred unless the "force_native_app_open" preference is
     * set. A native interstitial is next; otherwise the show fails.
     */
    public static void showInterstitial(Activity activity, String scene, InterstitialCallback interstitialCallback) {
        logger.debug("==> doShowInterstitialAd");
        if (interstitialCallback != null) {
            interstitialCallback.onShowStart();
        }
        if (AdsManager.getInstance().isInterstitialAdReady()) {
            // The "ad_config" preferences can force the native path even when an interstitial is
            // ready.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (sharedPreferences == null || !sharedPreferences.getBoolean("force_native_app_open", false)) {
                try {
                    AdsManager adsManager = AdsManager.getInstance();
                    // Translates presenter events into callback events: onAdClosed becomes
                    // onClosed, and onAdShowed becomes onShowed.
                    AdsManager.AdShowCallback adShowCallback = new AdsManager.AdShowCallback(){

                        public final void onAdClosed() {
                            if (interstitialCallback != null) {
                                interstitialCallback.onClosed();
                            }
                        }

                        public final void onAdShowed() {
                            if (interstitialCallback != null) {
                                interstitialCallback.onShowed();
                            }
                        }

                        // This handler records "failed_to_show" and calls onFailedToShow. Below,
                        // it is also called directly when no presenter is available.
                        public final void onAdStarted() {
                            AdsManager.getInstance().notifyAdEvent(AdType.Interstitial, scene, "failed_to_show");
                            if (interstitialCallback != null) {
                                interstitialCallback.onFailedToShow(activity);
                            }
                        }
                    };
                    // Showing needs both a config and a presenter. If either is null, the show is
                    // reported as failed through onAdStarted.
                    if (adsManager.config != null && adsManager.interstitialPresenter != null) {
                        adsManager.interstitialPresenter.show(activity, scene, adShowCallback);
                        return;
                    }
                    adShowCallback.onAdStarted();
                    return;
                }
                catch (Exception exception) {
                    // After an exception the callback gets onFailedToShow as its terminal event.
                    logger.error("Fail to show interstitial", exception);
                    if (interstitialCallback != null) {
                        interstitialCallback.onFailedToShow(activity);
                    }
                }
                // This return keeps the native fallback from running after an interstitial
                // attempt, whether it succeeded or failed.
                return;
            }
        }
        // Reached when no interstitial is ready, or when "force_native_app_open" is set.
        if (AdsManager.getInstance().isNativeAdReady()) {
            NativeInterstitialActivity.NativeInterstitialCallback nativeInterstitialCallback = new NativeInterstitialActivity.NativeInterstitialCallback(){

                public final void onAdNotReady() {
                    // A native failure is recorded under AdType.Native rather than
                    // AdType.Interstitial.
                    AdsManager.getInstance().notifyAdEvent(AdType.Native, scene, "failed_to_show");
                    if (interstitialCallback != null) {
                        interstitialCallback.onFailedToShow(activity);
                    }
                }

                public final void onAdShown() {
                    if (interstitialCallback != null) {
                        interstitialCallback.onShowed();
                    }
                }

                public final void onDismiss() {
                    if (interstitialCallback != null) {
                        interstitialCallback.onClosed();
                    }
                }
            };
            // The native screen reports back through the adapter above: onAdShown becomes
            // onShowed, and onDismiss becomes onClosed.
            NativeInterstitialActivity.start(activity, scene, nativeInterstitialCallback);
        } else {
            // Neither ad kind is ready, so the show fails after onShowStart has already fired.
            AdsManager.getInstance().notifyAdEvent(AdType.Interstitial, scene, "failed_to_show");
            if (interstitialCallback != null) {
                interstitialCallback.onFailedToShow(activity);
            }
        }
    }

    /**
     * Only onShowed must be implemented. The other methods default to doing nothing.
     */
    public static interface InterstitialCallback {
        public void onShowed();

        public default void onClosed() {
        }

        public default void onShowStart() {
        }

        public default void onFailedToShow(Activity activity) {
        }
    }
}

/*
 * Shows a preloaded native ad as a full-screen interstitial page, passing the caller's
 * NativeInterstitialCallback across the Intent by way of a DataCacheManager key built in start().
 * onCreate recovers the callback, then either loads the ad and calls onAdShown, or finishes and
 * calls onAdNotReady; when there is no callback it simply finishes. A CountDownProgressButton
 * serves as the close control, and back presses finish the page only once canClose is true.
 * onDestroy releases the ad and calls onDismiss only when one was loaded.
 */
package ora.lib.ads.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsManager.NativeAdPresenter;


import java.util.UUID;

import app.core3.Logger2;

import app.media.extractor.MixedCallbackAdapter;

import ora.lib.ads.ui.view.CountDownProgressButton;

import app.base.presenter.PresenterLifecycle;
import app.device.DataCacheManager;

public class NativeInterstitialActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("NativeInterstitialActivity");
    public String callbackId;
    public NativeInterstitialCallback callback;
    public ViewGroup adContainer;
    public ViewGroup adPlaceholder;
    /**
     * Starts false, and the back handler ignores presses until it becomes true.
     */
    public boolean canClose;
    public CountDownProgressButton closeButton;
    public NativeAdPresenter nativeAd;
    public String sceneId;

    public interface NativeInterstitialCallback {
        void onAdNotReady();

        void onAdShown();

        void onDismiss();
    }

    public static void start(Activity activity, String sceneId, NativeInterstitialCallback nativeInterstitialCallback) {
        // A random key for each launch; its prefix differs from the app-open page's, so the two
        // screens never share a cache key.
        String callbackId = "native_interstitial://callback/" + UUID.randomUUID();
        DataCacheManager.getInstance().put(nativeInterstitialCallback, callbackId);
        Intent intent = new Intent(activity, NativeInterstitialActivity.class);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("data_repo_callback_id", callbackId);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_native_interstitial);
        View adArea = findViewById(R.id.v_ad_area);
        this.adContainer = (ViewGroup) adArea.findViewById(R.id.ll_ad_container);
        this.adPlaceholder = (ViewGroup) adArea.findViewById(R.id.rl_native_ad_placeholder_5);
        CountDownProgressButton countDownProgressButton = (CountDownProgressButton) findViewById(R.id.btn_close);
        this.closeButton = countDownProgressButton;
        // Written fully qualified because, inside this class, the simple name
        // NativeInterstitialCallback refers to the nested interface.
        countDownProgressButton.setCallback(new ads.callback.NativeInterstitialCallback(this));
        this.sceneId = getIntent().getStringExtra("scene_id");
        String stringExtra = getIntent().getStringExtra("data_repo_callback_id");
        this.callbackId = stringExtra;
        // Unlike the app-open page, back is not blocked outright: a press finishes the page once
        // canClose is set.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (NativeInterstitialActivity.this.canClose) {
                    NativeInterstitialActivity.this.finish();
                }
            }
        });
        // Null when the cache holds nothing for the key, which leads to the final finish() with no
        // callback made.
        NativeInterstitialCallback nativeInterstitialCallback = (NativeInterstitialCallback) DataCacheManager.getInstance().get(stringExtra);
        this.callback = nativeInterstitialCallback;
        if (nativeInterstitialCallback != null) {
            if (AdsManager.getInstance().isNativeAdReady()) {
                // The ad loads with a MixedCallbackAdapter bound to this activity, and onAdShown
                // follows immediately after the call.
                this.nativeAd = AdsManager.getInstance().loadNativeAd(new MixedCallbackAdapter(this));
                nativeInterstitialCallback.onAdShown();
                return;
            } else {
                LOG.warn("Native ad is not ready, finish directly");
                // finish() comes before onAdNotReady, so the caller hears about it while the page
                // is already closing.
                finish();
                nativeInterstitialCallback.onAdNotReady();
                return;
            }
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        NativeAdPresenter nativeAdPresenter = this.nativeAd;
        // Only the load path sets nativeAd, and it needed a non-null callback, so onDismiss here
        // reaches a real callback exactly once per loaded ad.
        if (nativeAdPresenter != null) {
            nativeAdPresenter.destroy();
            this.nativeAd = null;
            this.callback.onDismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores the callback again under the key from the Intent, so that a recreated activity's
        // onCreate can look it up.
        DataCacheManager.getInstance().put(this.callback, this.callbackId);
        super.onSaveInstanceState(bundle);
    }

}

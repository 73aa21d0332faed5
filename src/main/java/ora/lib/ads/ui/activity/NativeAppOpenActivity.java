/*
 * Shows a preloaded native ad as a full-screen app-open page and reports the outcome through a
 * NativeAppOpenCallback. start() places the callback in DataCacheManager under a random key and
 * passes only that key in the Intent. onCreate looks the callback up again, and
 * onSaveInstanceState stores it back under the same key. Back presses are swallowed, and a top bar
 * stays in a loading state for a delay taken from remote config. onAdShown or onAdNotReady fires
 * from onCreate, while onDismiss fires from onDestroy only when an ad was loaded.
 */
package ora.lib.ads.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ui5.InjectedActivity;
import app.ads5.CallbackWrapper;
import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsManager.NativeAdPresenter;
import com.applovin.impl.n9_2;

import java.util.UUID;

import app.core3.Logger2;

import ora.lib.ads.ui.view.NativeAppOpenTopBar;

import app.base.presenter.PresenterLifecycle;
import app.remoteconfig.RemoteConfigManager2;
import app.device.DataCacheManager;
import app.compat.ViewActionRunnable;

public class NativeAppOpenActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("NativeAppOpenActivity");
    /**
     * Cache key read from the Intent, kept so that onSaveInstanceState can store the callback
     * under it again.
     */
    public String callbackId;
    public NativeAppOpenCallback callback;
    public ViewGroup adContainer;
    public ViewGroup adPlaceholder;
    /**
     * Set only on the path where an ad is ready and a callback exists; onDestroy uses its presence
     * to decide whether to call onDismiss.
     */
    public NativeAdPresenter nativeAd;
    public String sceneId;
    public NativeAppOpenTopBar topBar;

    public interface NativeAppOpenCallback {
        void onAdNotReady();

        void onAdShown();

        void onDismiss();
    }

    public static void start(InjectedActivity activity, String sceneId, NativeAppOpenCallback nativeAppOpenCallback) {
        // A fresh UUID for each launch keeps separate launches from overwriting each other's
        // cached callback.
        String callbackId = "native_app_open://callback/" + UUID.randomUUID();
        DataCacheManager.getInstance().put(nativeAppOpenCallback, callbackId);
        Intent intent = new Intent(activity, NativeAppOpenActivity.class);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("data_repo_callback_id", callbackId);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Passing 0, 0 asks for no transition animation, and this call comes before
        // super.onCreate.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_native_app_open);
        View adArea = findViewById(R.id.v_ad_area);
        this.adContainer = (ViewGroup) adArea.findViewById(R.id.ll_ad_container);
        this.adPlaceholder = (ViewGroup) adArea.findViewById(R.id.rl_native_ad_placeholder_5);
        NativeAppOpenTopBar nativeAppOpenTopBar = (NativeAppOpenTopBar) findViewById(R.id.top_bar);
        this.topBar = nativeAppOpenTopBar;
        nativeAppOpenTopBar.setCallback(new CallbackWrapper(this));
        this.sceneId = getIntent().getStringExtra("scene_id");
        String stringExtra = getIntent().getStringExtra("data_repo_callback_id");
        this.callbackId = stringExtra;
        // The handler registered here is enabled and its body is empty, so a back press never
        // leaves this page.
        getOnBackPressedDispatcher().addCallback(this, new NativeAppOpenBackCallback(true));
        // Null when the cache holds nothing for the key; the activity then reaches the final
        // finish() without calling the callback at all.
        NativeAppOpenCallback nativeAppOpenCallback = (NativeAppOpenCallback) DataCacheManager.getInstance().get(stringExtra);
        this.callback = nativeAppOpenCallback;
        if (nativeAppOpenCallback != null) {
            // When an ad is ready, the load starts with a handler bound to this activity, and
            // onAdShown is reported right after.
            if (AdsManager.getInstance().isNativeAdReady()) {
                this.nativeAd = AdsManager.getInstance().loadNativeAd(new n9_2(this, 4));
                NativeAppOpenTopBar bar = this.topBar;
                // Delay in milliseconds for the runnable posted on the bar below, read from remote
                // config under the "ads" group.
                long loadingDuration = RemoteConfigManager2.getInstance().getLong(3000L, "ads", "NativeAppOpenLoadingDuration");
                // Show the loading state of the top bar until the configured duration has passed
                bar.continueText.setVisibility(View.INVISIBLE);
                bar.progressBar.setVisibility(View.VISIBLE);
                bar.nextIcon.setVisibility(View.GONE);
                bar.finished = false;
                bar.postDelayed(new ViewActionRunnable(bar, 3), loadingDuration);
                nativeAppOpenCallback.onAdShown();
                return;
            } else {
                LOG.warn("Native ad is not ready, finish directly");
                // finish() runs before onAdNotReady, so the caller is notified while this page is
                // already closing.
                finish();
                nativeAppOpenCallback.onAdNotReady();
                return;
            }
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        NativeAdPresenter nativeAdPresenter = this.nativeAd;
        // nativeAd is set only on the load path, which also required a non-null callback, so
        // callback is non-null here. The not-ready path and the missing-callback path never reach
        // onDismiss.
        if (nativeAdPresenter != null) {
            nativeAdPresenter.destroy();
            this.nativeAd = null;
            this.callback.onDismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores the callback again under the same key, so that onCreate in a recreated activity
        // finds an entry for it.
        DataCacheManager.getInstance().put(this.callback, this.callbackId);
        super.onSaveInstanceState(bundle);
    }
}

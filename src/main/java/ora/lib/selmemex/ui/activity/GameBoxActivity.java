/*
 * Hosts the GameSnacks site in a WebView under a title bar and changes the screen's chrome to
 * match the page. On each load-progress callback, chromeClient compares the current URL with the
 * home URL, then sets the title bar, the status bar and isGameSnacksHome. The back callback reads
 * that flag to choose between closing the screen and going back in WebView history. Every close
 * goes through finish(), which requests the "I_GameBox" interstitial and calls finishActivity only
 * after the ad has shown or failed to show.
 */
package ora.lib.selmemex.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import admodel.AdType;

import analytics.AnalyticsTracker;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResolver;

import app.device.AndroidUtils;

import app.interstitial.InterstitialAds;

import app.core3.Logger2;

import app.base.presenter.PresenterLifecycle;

import widget.GameWebViewClient;

public class GameBoxActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 log = new Logger2("GameBoxActivity");

    public TitleBar titleBar;
    public WebView webView;

    /**
     * True only while the WebView shows exactly the home URL. The back callback reads it, so back
     * on the home page closes the screen even when the WebView has history.
     */
    public boolean isGameSnacksHome = false;

    @Override
    public void finish() {
        // Both callbacks end in finishActivity, so the screen closes whether or not the ad
        // appears; until one of them runs, the activity stays open.
        InterstitialAds.loadInterstitial(this, "I_GameBox", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_box);

        // Uses the same placement name that finish() later requests, so the two strings must stay
        // equal.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_GameBox");

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(getString(R.string.title_game_box));
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 4));
        configure.apply();

        webView = findViewById(R.id.wv_main);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Built-in zoom is enabled on the next line but its on-screen buttons are hidden, so only
        // pinch zoom remains.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        // Lets game audio and video start without a tap first.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Drops the "; wv" token that marks an Android WebView user agent, so the site sees a
        // regular browser string; if the token is absent the string is unchanged.
        String userAgentString = webSettings.getUserAgentString().replace("; wv", "");
        webSettings.setUserAgentString(userAgentString);

        // WebView refuses third-party cookies by default on Android 5.0 and later; this enables
        // them for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new GameWebViewClient());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isGameSnacksHome) {
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // String.format with no arguments returns the literal unchanged; chromeClient compares
        // against the same URL, so both must match exactly.
        String url = String.format("https://gamesnacks.com/");
        webView.loadUrl(url);

        // A non-null bundle means the activity is being recreated, so the page view is tracked
        // only on first creation.
        if (savedInstanceState == null) {
            AnalyticsTracker.getInstance().trackEvent("PGV_GameBox", null);
        }
    }



    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String url = view.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (url.equalsIgnoreCase("https://gamesnacks.com/")) {
                titleBar.setVisibility(View.VISIBLE);
                // -1 is the ARGB int 0xFFFFFFFF, opaque white, paired with a light status bar.
                AndroidUtils.setStatusBarColor(getWindow(), -1);
                AndroidUtils.setLightStatusBar(getWindow(), true);
                isGameSnacksHome = true;
            } else {
                titleBar.setVisibility(View.GONE);
                AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(GameBoxActivity.this, R.color.game_box_status_bar_color));
                AndroidUtils.setLightStatusBar(getWindow(), false);
                isGameSnacksHome = false;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Destroys the WebView before the base class tears down, then clears the field so no
        // reference to the destroyed view remains.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}

/*
 * Shows one news page, taken from the intent extra jump_news_url, in a TabWebView under a title
 * bar. The bar has refresh and share buttons, plus a bug button when debug is enabled. The web
 * view reports progress through webViewCallback to a horizontal bar. Back presses step through the
 * page history and call finish once it is used up. finish is routed through an interstitial whose
 * callbacks close the screen, and onDestroy removes the tab's back-forward record file and tears
 * the web view down.
 */
package ora.browser.webbrowser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.OnBackPressedCallback;

import browser.web.file.ora.R;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

import app.ads5.AnalyticsScreen;

import app.ui.listener.ActivityClickListener;

import app.interstitial.InterstitialAds;

import app.device.FileUtils;

import app.browser.core.TabFiles;

import app.util.CleanTimeStore;

import app.media.extractor.MixedCallbackAdapter;

import browser.ui.listeners.NewsReadConsumer;

import com.applovin.impl.sdk.ad.s_2;
import com.applovin.impl.sdk.ad.t_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResolver;

import java.util.ArrayList;

import ora.lib.oblebex.ui.view.TabWebView;

public class NewsReadActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {
    public TabWebView webView;
    public HorizontalProgressBar progressBar;

    /**
     * Every hook is empty except onProgress, which drives the loading bar, and getUrlForMode, which
     * keeps the address as it is (the reader has no desktop mode; Refresh reloads what it returns).
     */
    public final TabWebView.TabWebViewCallback webViewCallback = new TabWebView.TabWebViewCallback() {
        @Override
        public final void prepareForSpecialUrl() {
        }

        @Override
        public final void clearPendingState() {
        }

        @Override
        public final String getUrlForMode(String url, boolean isDesktop) {
            return url;
        }

        @Override
        public final boolean isDesktopModeUrl(String url) {
            return false;
        }

        @Override
        public final boolean onCreateNewWindow(boolean isDialog, Message resultMsg) {
            return false;
        }

        @Override
        public final void onReceivedError(TabWebView webView, String url) {
        }

        @Override
        public final void onCloseTab(TabWebView webView) {
        }

        @Override
        public final void onNavigationStarted(TabWebView webView, String url, String filename, String cookie, boolean isIncognito, String userAgent) {
        }

        @Override
        public final void openIntent(Intent intent, boolean z, boolean z2) {
        }

        @Override
        public final void onTitleReceived(String url, String title) {
        }

        // Example: progress 45 sets the bar to 45 and shows it, while 100 fills the bar and hides
        // it. The bar is therefore visible only while a load is under way.
        @Override
        public final void onProgress(int progress) {
            progressBar.setProgress(progress);
            if (progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onUrlChanged(String url) {
        }

        @Override
        public final void onHistoryUpdated(TabWebView webView, String url) {
        }

        @Override
        public final boolean onShowFileChooser(ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        @Override
        public final void onPageFinished(TabWebView webView, String url) {
        }

        @Override
        public final void onPageStarted(TabWebView webView, String url) {
        }
    };

    /**
     * The tab id for this single web view. setupTab registers the view under it, and onDestroy
     * deletes the back-forward record file for the same id, so both refer to one tab.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Takes the place of an immediate close. The screen closes through finishActivity in either
     * callback, so it closes whether the ad is shown or fails to show. A back press with no web
     * history also ends up here.
     */
    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_NewsRead", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_read);

        TitleBar titleBar = findViewById(R.id.title_bar);

        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        // The bug button is added first, and only when debug is enabled. The list then holds three
        // items, or two otherwise, which matches the visible count set below.
        if (CleanTimeStore.isDebugEnabled(this)) {
            arrayList.add(new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_bug), null, new MixedCallbackAdapter(this)));
        }
        TitleBar.ButtonText refreshTitle = new TitleBar.ButtonText(R.string.refresh);
        TitleBar.ButtonItem refreshAction = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_browser_refresh), refreshTitle, new s_2(this, 4));
        arrayList.add(refreshAction);

        TitleBar.ButtonText shareTitle = new TitleBar.ButtonText(R.string.share);
        TitleBar.ButtonItem share = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_share), shareTitle, new t_2(this, 1));
        arrayList.add(share);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 1));
        // All bar settings, including the buttons and title colour, are made before
        // configure.apply, which is called last.
        titleBar.buttonItems = arrayList;
        configure.setVisibleButtonCount(CleanTimeStore.isDebugEnabled(this) ? 3 : 2);
        titleBar.titleColor = ColorResolver.getColor(this, R.color.browser_title);
        configure.apply();

        HorizontalProgressBar progressBar = findViewById(R.id.pb_loading);
        this.progressBar = progressBar;
        // WebView progress runs from 0 to 100, so the bar's maximum matches it. The bar stays
        // hidden until the first progress report below 100.
        progressBar.setMax(100);
        this.progressBar.setVisibility(View.GONE);

        TabWebView webView = findViewById(R.id.web_view);
        this.webView = webView;
        // Multiple-window support is turned off, and the callback's onCreateNewWindow also returns
        // false.
        webView.getSettings().setSupportMultipleWindows(false);
        this.webView.setSupportIntentJump(false);
        this.webView.setTabWebViewCallback(webViewCallback);
        this.webView.setupTab(this, DEFAULT_STATE, new NewsReadConsumer());

        // A missing or empty extra leaves the view blank, while the refresh and share buttons
        // remain in the bar.
        String url = getIntent().getStringExtra("jump_news_url");
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
        // Registered with this activity as its lifecycle owner. It goes back in the web history
        // first, and only when there is no history does it call finish, which goes through the
        // interstitial.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // An interstitial is also requested when the screen opens, and its result is ignored.
        InterstitialAds.loadInterstitial(this, "I_NewsRead", new EmptyCallback());
    }

    /**
     * The back-forward record file is deleted before the view is destroyed, and a failed delete is
     * only logged. The callback is cleared first, so no further progress events reach the bar
     * while the history, cache and SSL choices are cleared and the view is destroyed.
     */
    @Override
    public final void onDestroy() {
        if (!FileUtils.delete(TabFiles.getBackForwardRecordFile(DEFAULT_STATE, this))) {
            TabWebView.LOG.error("Fail to delete back forward record file", null);
        }
        webView.setTabWebViewCallback(null);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearSslPreferences();
        webView.destroy();
        super.onDestroy();
    }
}

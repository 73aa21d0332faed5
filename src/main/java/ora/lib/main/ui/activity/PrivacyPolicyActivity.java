/*
 * Shows the privacy policy in a WebView. onCreate builds the page address from the current locale,
 * the app version name, today's date and an optional anchor extra from the launching intent. The
 * address is logged at debug level, WebView callbacks go to PrivacyPolicyWebClient, and
 * pull-to-refresh is set up but left disabled. onDestroy tears the WebView down before the base
 * class finishes.
 */
package ora.lib.main.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.listener.PrivacyPolicyWebClient;

import refresh.RefreshHandler;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.indicator.NavigationClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core3.Logger2;
import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.device.LocaleFormatter;
import app.interstitial.AppEnabledSettings;

public class PrivacyPolicyActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("PrivacyPolicyActivity");

    public WebView webView;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * On API 25 (N_MR1) and below, the override configuration is dropped and the base method is
     * never called. From API 26 on, it is passed through unchanged.
     */
    @Override
    public final void applyOverrideConfiguration(final Configuration configuration) {
        // Configuration overrides are skipped on Android 7.1 and below
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.privacy_policy);
        configure.setNavigationButton(R.drawable.th_ic_vector_arrow_back, new NavigationClickListener(this, 5));
        configure.apply();
        webView = (WebView) findViewById(R.id.wv_main);

        Locale locale = LocaleFormatter.getLocale();
        // Language and country are lowercased using the locale itself. The date uses Locale.US, so
        // its digits stay ASCII in every device locale. For an English, United States locale the
        // query carries lan=en and rg=us.
        String url = String.format("https://privacy.example/app/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview",
                locale.getLanguage().toLowerCase(locale),
                locale.getCountry().toLowerCase(locale),
                AppEnabledSettings.getVersionName(getApplicationContext()),
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        String anchor = getIntent().getStringExtra("anchor");
        // A null or empty anchor leaves the address unchanged; any other value is appended as a
        // fragment after '#'.
        if (!TextUtils.isEmpty(anchor)) {
            url = url + "#" + anchor;
        }

        String additionalText = "URL: ";
        String logstr = additionalText.concat(url);
        LOG.debug(logstr);
        webView.loadUrl(url);

        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PrivacyPolicyWebClient(this));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshHandler());
        // Disabled right after its listener is set, so the pull gesture does not start a refresh.
        swipeRefreshLayout.setEnabled(false);
    }


    /**
     * Destroys the WebView and clears the field before super.onDestroy runs. Any code that touches
     * webView after this point sees null.
     */
    @Override
    public final void onDestroy() {
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}

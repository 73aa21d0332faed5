/*
 * Turns a WebView into one browser tab. The constructor applies the fixed WebSettings and builds a
 * media detector, and setupTab must then wire in the page and chrome clients, the download
 * listener, the history restorer, the detector's background view and the common-JS refresh. Each
 * navigation entry point (loadUrl, reload, goBack, goForward, onPageStarted) first asks
 * TabWebViewCallback whether the target URL wants desktop mode, then applies that user agent and
 * viewport before the WebView loads. A main-frame error sets visualStatePending, which makes
 * onDraw paint white until a matching visual-state callback clears it. backgroundMode keeps pause
 * and hide events away from the WebView.
 */
package ora.lib.oblebex.ui.view;

import app.activity.ThinkActivity;
import app.ui8.BackForwardRestorer;
import app.ui8.SslCancelListener;
import app.ui8.SslProceedListener;
import app.ui8.TabDownloadListener;
import app.browser.util2.WebBrowserUtils;
import app.util.CleanTimeStore;
import app.core3.AppContext;
import app.core3.LogTag;
import app.core3.Logger2;
import app.core3.ThreadPools;
import detectconfig.MediaDetectConfig;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.download4.VideoDownloadEvents;
import module.DetectModuleConfig;
import app.debug.listeners.MultiActionClickListener;
import app.uiutil.MarketLauncher;
import app.pridaria.MediaDetector;
import app.remoteconfig.RemoteConfigManager2;
import webview2.CustomWebView;
import app.browser.core.TabController;
import app.ads5.ActionRunnable;
import app.config2.JsConfigManager;
import app.ui.TouchConsumingFrameLayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.applovin.impl.sd_2;
import com.facebook.login.d0_2;
import com.welvelix.common.ui.view.ThWebView;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import webview.NestedWebView;

public class TabWebView extends NestedWebView {
    public static final Logger2 LOG = new Logger2("TabWebView");
    // The name the tab restore step reads the log under.
    public static final Logger2 logger = LOG;
    /**
     * Shared by every tab; getDefaultVideoPoster creates it on first use and then keeps returning
     * the same bitmap.
     */
    public static Bitmap defaultVideoPoster;

    /**
     * Runs posted work on the UI thread; the chrome client uses it for its delayed progress task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public long tabId;
    public String userAgent;
    /**
     * The mode setDesktopMode last applied. onResume and onPageStarted compare it with the
     * callback's answer for the current URL, and a mismatch forces a reload.
     */
    public boolean desktopMode = false;
    /**
     * When true, onPause does not pause the WebView and only VISIBLE visibility changes reach the
     * superclass.
     */
    public boolean backgroundMode = false;
    /**
     * Set by a main-frame load error. While it is true, onDraw covers the page in white and each
     * navigation calls clearPendingState first.
     */
    public boolean visualStatePending = false;
    public TabWebViewCallback callback;
    public MediaDetector resourceManager;
    public boolean supportIntentJump = true;
    /**
     * Raised on each main-frame error. A visual-state completion clears visualStatePending only if
     * it carries the current id, so a completion posted before a later error cannot clear that
     * newer error.
     */
    public long visualStateRequestId = 0;


    /**
     * Only applies settings and creates the detector; setupTab still has to be called to attach
     * clients and finish the detector.
     */
    public TabWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public static boolean isCustomSchemeUrl(String url) {
        String lowerCaseUrl = url.toLowerCase();
        return !lowerCaseUrl.equals("about:blank")
                && !lowerCaseUrl.startsWith("file://")
                && !lowerCaseUrl.startsWith("http://")
                && !lowerCaseUrl.startsWith("https://")
                && !lowerCaseUrl.startsWith("blob")
                && !lowerCaseUrl.startsWith("data:image/");
    }

    /**
     * Builds the desktop user agent from the stored userAgent field. The field itself is never
     * changed, so switching back to mobile restores the original string.
     */
    private void setDesktopMode(boolean on) {
        if (on) {
            LOG.d("Apply desktop mode");
        }
        desktopMode = on;
        WebSettings settings = getSettings();
        String userAgent = this.userAgent;
        if (on) {
            try {
                // Takes the first "(" through the first ")" inclusive, so "Mozilla/5.0 (Linux;
                // Android 13; X) … Mobile Safari" has its platform part swapped for the X11 one.
                // If either bracket is missing, substring throws, the catch logs it and the mobile
                // agent is kept.
                String originString = this.userAgent.substring(this.userAgent.indexOf("("), this.userAgent.indexOf(")") + 1);
                String replace = "(X11; Linux x86_64)";
                userAgent = userAgent.replace(originString, replace);
                // replaceAll takes a regex, but "Mobile " contains no special characters, so it
                // acts as a plain text replace.
                userAgent = userAgent.replaceAll("Mobile ", "");
                userAgent = userAgent.replaceAll("mobile ", "");
            } catch (Exception e) {
                LOG.e(null, e);
            }
        }
        LOG.d("UserAgent: " + userAgent);
        settings.setUserAgentString(userAgent);
        // Desktop pages are laid out at their own width rather than fitted to the screen as an
        // overview.
        settings.setUseWideViewPort(!on);
        settings.setLoadWithOverviewMode(!on);
        // Scales the page so a 1080-pixel-wide layout fits the view. A width of 720 gives
        // 72000/1080 = 66 percent with integer division, and widths of 1080 or more give 100. A
        // view not yet laid out has width 0, which yields 0, the WebView's default scale, as does
        // mobile mode.
        setInitialScale(on ? getWidth() * 100 / Math.max(getWidth(), 1080) : 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup(@NonNull Context context) {
        // Incognito is read once, at construction, and decides the cache mode, the autoplay rule
        // and third-party cookies below.
        boolean isPrivateMode = TabController.getInstance(context).inIncognitoMode;
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        // Private tabs skip the HTTP cache entirely.
        webSettings.setCacheMode(isPrivateMode ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        //noinspection deprecation
        webSettings.setDatabaseEnabled(true);
        // In private mode, media only plays after a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(isPrivateMode);
        webSettings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // Strips the "; wv" token from the default agent string; the result is also the base
        // setDesktopMode works from.
        userAgent = webSettings.getUserAgentString();
        userAgent = userAgent.replace("; wv", "");
        webSettings.setUserAgentString(userAgent);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // This is a per-view cookie setting, so private tabs refuse third-party cookies without
        // affecting other tabs.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, !isPrivateMode);

        // Reading the static logger initializes the MediaDetector class
        Object detectorLog = MediaDetector.LOG;
        MediaDetectConfig.Builder builder = new MediaDetectConfig.Builder();
        builder.enableNetwork = false;
        // Overwrites the false assigned just above; network detection follows
        // CleanTimeStore.isEnabled.
        builder.enableNetwork = CleanTimeStore.isEnabled(context);
        MediaDetectConfig config = new MediaDetectConfig(builder);
        // The detector's context, views, executors and event store stay unset until setupTab fills
        // them in.
        resourceManager = new MediaDetector(config);
    }

    /**
     * Stores the tab id, installs the clients and download listener, then finishes the detector
     * that setup created. The activity given here becomes the owner of SSL dialogs and full-screen
     * video.
     */
    public void setupTab(FragmentActivity activity, long tabId, Consumer<String> windowRestored) {
        this.tabId = tabId;
        setWebChromeClient(new TabWebViewChromeClient(activity));
        setWebViewClient(new TabWebViewClient(activity));
        setDownloadListener(new TabDownloadListener(this));
        // Back-forward restoration runs off the UI thread on the high-priority pool and is handed
        // the windowRestored consumer.
        ThreadPools.highPriority.execute(new BackForwardRestorer(this, activity, windowRestored));

        MediaDetector detector = resourceManager;
        // Assigns the detector's context and the local variable at the same time.
        Context context = detector.context = getContext();
        detector.webView = this;
        // The background WebView that loads pages the detection scripts ask for (type 3).
        CustomWebView sniffer = new CustomWebView(context);
        sniffer.stripWebViewUserAgent = false;
        detector.bgWebView = sniffer;
        // Each tab gets its own pools: three threads for fetches and two for requests.
        detector.fetchExecutor = Executors.newFixedThreadPool(3);
        detector.requestExecutor = Executors.newFixedThreadPool(2);
        detector.bgWebView.setCallbacks(detector);
        // Registers the detector's JavaScript interfaces on both views, with type 1 for the tab
        // itself and type 3 for the background view.
        detector.addJavascriptInterfaces(detector.webView, 1);
        detector.addJavascriptInterfaces(detector.bgWebView, 3);

        RemoteConfigManager2 remoteConfig = RemoteConfigManager2.getInstance();
        // Defaults to 0, and a limit of 0 or less always forces a new request.
        long requestIntervalLimit = remoteConfig.getLong(0L, "app", "JsConfigRequestIntervalLimit");
        Application application = AppContext.application;
        // The global JS config (common_js and its request time) lives in the detect modules store.
        LogTag jsConfigStore = DetectModuleConfig.detectModulesTag;
        String commonJs = jsConfigStore.getString(application, "common_js", null);
        long lastRequestTime;
        long elapsed;
        // Reuse the cached common JS while the last request is within the configured interval
        if (!jsConfigStore.getBoolean(AppContext.application, "force_request_js", false) && requestIntervalLimit > 0L
                && !TextUtils.isEmpty(commonJs)
                && (lastRequestTime = jsConfigStore.getLong(AppContext.application, "common_js_request_time", 0L)) > 0L
                && (elapsed = System.currentTimeMillis() - lastRequestTime) > 0L
                && elapsed < requestIntervalLimit) {
            MediaDetector.LOG.d("In the request interval limit. Return the cache common JS");
        } else {
            // Fetches the global config, which stores common_js and common_js_request_time.
            ThreadPools.io.execute(new ActionRunnable(JsConfigManager.getInstance(), 4));
        }
        // The found-videos store the detector reports to (MediaDetector.downloadEvents, which
        // nothing else sets).
        detector.downloadEvents = VideoDownloadEvents.getInstance();
    }

    /**
     * Returns true only when the URL was handed to the callback as an intent, in which case the
     * caller must not load it. Otherwise it applies the desktop mode and reports the mode-adjusted
     * URL, but returns false so the caller still loads the URL it was given.
     */
    public boolean handleIntentUrl(String url) {
        if (isCustomSchemeUrl(url) && callback != null) {
            Intent intent = WebBrowserUtils.createIntent(getContext(), url);
            if (intent != null) {
                // Passes "main frame" as true only for a tab that has no URL yet, and always
                // reports a user gesture.
                callback.openIntent(intent, TextUtils.isEmpty(getUrl()), true);
                return true;
            }
        }

        // With no callback, desktop mode is always off.
        boolean desktopMode = callback != null && callback.isDesktopModeUrl(url);
        setDesktopMode(desktopMode);
        if (callback != null) {
            String fixedUrl = callback.getUrlForMode(url, desktopMode);
            if (visualStatePending) {
                callback.clearPendingState();
            }
            // Listeners see fixedUrl even though loadUrl goes on to load the unadjusted url.
            callback.onUrlChanged(fixedUrl);
        }
        return false;
    }

    public boolean getBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(boolean enable) {
        backgroundMode = enable;
    }

    /**
     * Returns the detector's debug log as a string.
     */
    public String getDebugLog() {
        return resourceManager.debugLog.toString();
    }

    public void setSupportIntentJump(boolean enable) {
        this.supportIntentJump = enable;
    }

    public void setTabWebViewCallback(TabWebViewCallback callback) {
        this.callback = callback;
    }

    public long getTabId() {
        return this.tabId;
    }

    /**
     * In background mode, INVISIBLE and GONE are swallowed, so the WebView never learns the tab
     * was hidden.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (!backgroundMode) {
            super.onVisibilityChanged(changedView, visibility);
        } else if (visibility == VISIBLE) {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (!backgroundMode) {
            super.onWindowVisibilityChanged(visibility);
        } else if (visibility == VISIBLE) {
            super.onWindowVisibilityChanged(visibility);
        }
    }

    /**
     * If the desktop setting for the current URL changed while the tab was paused, the page is
     * reloaded, and reload applies the new mode first.
     */
    @Override
    public void onResume() {
        super.onResume();
        LOG.d("==> onResume, tabId: " + tabId);
        if (callback != null) {
            boolean isDesktopModeUrl = callback.isDesktopModeUrl(getUrl());
            if (isDesktopModeUrl != desktopMode) {
                stopLoading();
                reload();
            }
        }
    }

    @Override
    public void onPause() {
        LOG.d("==> onPause, tabId: " + tabId);
        // A background tab stays unpaused, so the WebView is not paused along with its screen.
        if (!backgroundMode) {
            super.onPause();
        }
    }

    /**
     * Both loadUrl overloads run handleIntentUrl first, so custom-scheme URLs can leave the
     * WebView before any load.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        LOG.d("==> loadUrl, tabId: " + tabId + ", url: " + url);
        if (handleIntentUrl(url)) {
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        LOG.d("==> loadUrl, tabId: " + tabId + ", url: " + url);
        if (handleIntentUrl(url)) {
            return;
        }
        super.loadUrl(url);
    }

    /**
     * With no current URL, it only reports and reloads, without touching the mode. Otherwise it
     * applies the callback's mode and, if getUrlForMode returns a different string, loads that URL
     * fresh instead of reloading.
     */
    @Override
    public void reload() {
        LOG.d("==> reload, tabId: " + tabId);
        String currentUrl = getUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            if (callback != null) {
                if (visualStatePending) {
                    callback.clearPendingState();
                }
                callback.onUrlChanged(currentUrl);
            }
            super.reload();
            return;
        }

        boolean desktopMode = callback != null && callback.isDesktopModeUrl(currentUrl);
        setDesktopMode(desktopMode);
        if (callback != null) {
            String fixedUrl = callback.getUrlForMode(getUrl(), desktopMode);
            if (visualStatePending) {
                callback.clearPendingState();
            }
            callback.onUrlChanged(fixedUrl);
            // currentUrl is non-empty here because the empty case returned above.
            if (currentUrl.equals(fixedUrl)) {
                super.reload();
            } else {
                super.loadUrl(fixedUrl);
            }
        } else {
            super.reload();
        }
    }

    /**
     * Applies the next entry's desktop mode before moving forward, so its first request already
     * uses the right agent. With size 3 and index 1, entry 2 is checked; at the last index nothing
     * is changed.
     */
    @Override
    public void goForward() {
        WebBackForwardList list = this.copyBackForwardList();
        if (list.getCurrentIndex() < list.getSize() - 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() + 1);
            if (item != null) {
                String url = item.getUrl();
                if (callback != null && WebBrowserUtils.isAboutHome(url)) {
                    // A home entry gives the callback a chance to prepare before the history step
                    // happens.
                    callback.prepareForSpecialUrl();
                }
                boolean desktopMode = callback != null && callback.isDesktopModeUrl(url);
                setDesktopMode(desktopMode);
            }
        }
        super.goForward();
    }

    /**
     * Mirrors goForward: when at least one earlier entry exists, index minus one is checked before
     * going back.
     */
    @Override
    public void goBack() {
        WebBackForwardList list = this.copyBackForwardList();
        if (list.getCurrentIndex() >= 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() - 1);
            if (item != null) {
                String url = item.getUrl();
                if (callback != null && WebBrowserUtils.isAboutHome(url)) {
                    callback.prepareForSpecialUrl();
                }
                boolean desktopMode = callback != null && callback.isDesktopModeUrl(url);
                setDesktopMode(desktopMode);
            }
        }
        super.goBack();
    }

    /**
     * Writes the setting only when the value actually changes.
     */
    public void setTextZoom(int zoom) {
        WebSettings webSettings = getSettings();
        if (webSettings.getTextZoom() != zoom) {
            webSettings.setTextZoom(zoom);
        }
    }

    /**
     * Drawing over the content, not instead of it, keeps the page hidden under opaque white until
     * the visual-state callback in onPageStarted clears the flag.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (visualStatePending) {
            canvas.drawColor(0xFFFFFFFF);
        }
    }

    /**
     * Hooks through which the tab reports to its owner. The field may be null: each call in this
     * class is guarded, falling back to mobile mode and the WebView's default handling.
     */
    public interface TabWebViewCallback {
        void onCloseTab(@NonNull TabWebView tabWebView);

        void onTitleReceived(String url, String title);

        void onProgress(int progress);

        void onUrlChanged(String url);

        void onHistoryUpdated(@NonNull TabWebView tabWebView, String url);

        void clearPendingState();

        void prepareForSpecialUrl();

        void onPageStarted(@NonNull TabWebView tabWebView, String url);

        /**
         * Declared for the owner, but nothing in this class calls it.
         */
        void onNavigationStarted(@NonNull TabWebView tabWebView, String fixedUrl, String url, String referrer,
                                 boolean isMainFrame, String matchedDomain);

        void onPageFinished(@NonNull TabWebView tabWebView, String url);

        void onReceivedError(@NonNull TabWebView tabWebView, String description);

        /**
         * Returns the URL to load for the given mode. reload compares the result with the current
         * URL to choose between reload and a fresh load.
         */
        String getUrlForMode(String url, boolean desktopMode);

        boolean isDesktopModeUrl(String url);

        /**
         * Returns whether the owner took the new-window request; a false result means no window is
         * created.
         */
        boolean onCreateNewWindow(boolean isUserGesture, Message resultMsg);

        boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        /**
         * isMainFrame tells the owner whether the intent replaces the tab's own page; hasGesture
         * tells it whether a user gesture triggered it.
         */
        void openIntent(Intent intent, boolean isMainFrame, boolean hasGesture);
    }

    /**
     * An inner class, so it reads and changes the enclosing tab's callback, mode flags and
     * detector directly.
     */
    public final class TabWebViewClient extends PageInjectionClient {
        public final FragmentActivity activity;

        public TabWebViewClient(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        private TabWebView getTabWebView() {
            return TabWebView.this;
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            LOG.d("==> doUpdateVisitedHistory, tabId: " + tabId + ", url: " + url + ", isReload: " + isReload);
            if (!isReload && callback != null) {
                callback.onHistoryUpdated(getTabWebView(), url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            StringBuilder logBuilder = new StringBuilder("==> onPageStarted, tabId: ");
            LOG.debug((logBuilder.append(tabId).append(", url: ").append(url).append(", favIcon: ")).append(favicon != null ? "notNull" : "null").toString());

            resourceManager.onPageStarted(view, url);

            boolean desktopMode = callback != null && callback.isDesktopModeUrl(url);
            if (callback != null && desktopMode != TabWebView.this.desktopMode) {

                stopLoading();
                reload();

            } else {
                if (callback != null) {
                    if (visualStatePending) {
                        callback.clearPendingState();
                    }
                    callback.onPageStarted(getTabWebView(), url);
                }
                Bundle backForwardState = new Bundle();
                // saveState fills a fresh Bundle on the UI thread; only the saved list and bundle
                // go to the background task.
                WebBackForwardList state = saveState(backForwardState);
                ThreadPools.highPriority.execute(new d0_2(getTabWebView(), state, backForwardState, 2));

                if (visualStatePending) {
                    postVisualStateCallback(visualStateRequestId, new VisualStateCallback() {
                        @Override
                        public void onComplete(long requestId) {
                            StringBuilder completeBuilder = new StringBuilder("==> postVisualStateCallback, onComplete, requestId: ").append(requestId).append(", ");
                            LOG.debug((completeBuilder.append(visualStateRequestId).append(", url: ")).append(url).toString());
                            // A stale id means another main-frame error happened after this
                            // callback was posted, so the cover stays.
                            if (requestId == visualStateRequestId) {
                                visualStatePending = false;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LOG.d("==> onPageFinished, tabId: " + tabId + ", url: " + url + ", view.url: " + view.getUrl());
            super.onPageFinished(view, url);

            if (callback != null) {
                callback.onPageFinished(getTabWebView(), url);
            }

            if (url != null && url.equals(view.getUrl())) {
                resourceManager.onPageFinished(view, url);
            }

            // History is saved again on every finish, whether or not the detector was told.
            Bundle backForwardState = new Bundle();
            WebBackForwardList state = saveState(backForwardState);
            ThreadPools.highPriority.execute(new d0_2(getTabWebView(), state, backForwardState, 2));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LOG.d("==> shouldOverrideUrlLoading, tabId: " + tabId
                    + ", request.url: " + request.getUrl() + ", view.url: " + view.getUrl() + ", isRedirect: "
                    + request.isRedirect() + ", isForMainFrame: " + request.isForMainFrame());
            if (callback == null) {
                return false;
            }

            String url = request.getUrl().toString();
            if (!supportIntentJump) {
                if (url.startsWith("intent://")) {
                    // Returning true with no intent opened means the link does nothing at all.
                    return true;
                }
            }

            if (url.toLowerCase().startsWith("https://play.google.com/store/apps/details?id")) {
                boolean isInstalled = AndroidUtils.isPackageInstalled(activity, "com.android.vending");
                // Without the Play Store package, the store page simply loads in the tab.
                if (!isInstalled) {
                    return false;
                }

                LOG.d("Load Google Play url, force open Google Play");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                if (MarketLauncher.canOpen(url)) {
                    MarketLauncher.open(getContext(), intent);
                }

                // A main-frame request counts as main frame only if it matches the current URL or
                // is a redirect, so clicking a different top-level link gives false.
                boolean isMainFrame = request.isForMainFrame() && (url.equalsIgnoreCase(view.getUrl())
                        || request.isRedirect());
                callback.openIntent(intent, isMainFrame, request.hasGesture());

                return true;
            }

            if (isCustomSchemeUrl(url)) {
                boolean isMainFrame = request.isForMainFrame() && (url.equalsIgnoreCase(view.getUrl())
                        || request.isRedirect());
                Intent intent = WebBrowserUtils.createIntent(getContext(), url);
                if (intent != null) {
                    callback.openIntent(intent, isMainFrame, request.hasGesture());
                    return true;
                }
                // With no matching intent, the WebView is left to try the custom URL itself.
                return false;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LOG.e("==> onReceivedError, tabId: " + tabId + ", errorCode: " + error.getErrorCode() + ", description: " + error.getDescription() + ", url: " + request.getUrl() + ", isForMainFrame: " + request.isForMainFrame(), null);
            if (request.isForMainFrame()) {
                visualStateRequestId++;
                visualStatePending = true;
                if (callback != null) {
                    error.getErrorCode();
                    callback.onReceivedError(getTabWebView(), error.getDescription().toString());
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(activity);
            builder.setMessage(R.string.ssl_error_message);
            builder.setPositiveButton(R.string.yes, new SslProceedListener(handler), true);
            builder.setNegativeButton(R.string.no, new SslCancelListener(handler));
            Dialog dialog = builder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            resourceManager.detectM3u8(view, url);
        }
    }

    public final class TabWebViewChromeClient extends ThWebView.ChromeClient {
        /**
         * onHideCustomView resets the system UI flags to this value before it clears the
         * full-screen bits.
         */
        public static final int DEFAULT_FLAG;

        static {
            DEFAULT_FLAG = 0;
        }

        /**
         * Together with lastProgress, it limits progress reports. While a delayed task is pending,
         * lower values are dropped: after 40, a 30 is ignored but 60 passes. Above 90 the pending
         * state ends.
         */
        public boolean progressScheduled = false;
        public int lastProgress;
        public WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * Non-null exactly while a full-screen view is shown; both the show and the hide paths
         * test it.
         */
        public FrameLayout customViewLayout;
        public TouchConsumingFrameLayout customViewContainer;
        /**
         * The activity's orientation saved on entering full screen, restored on exit.
         */
        public int originalOrientation;

        public TabWebViewChromeClient(FragmentActivity activity) {
            super(activity);
        }

        /**
         * A 1x1 RGB_565 bitmap filled black, built once and shared by every tab through the static
         * field.
         */
        public Bitmap getDefaultVideoPoster() {
            if (defaultVideoPoster == null) {
                defaultVideoPoster = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                new Canvas(defaultVideoPoster).drawColor(Color.BLACK);
            }
            return defaultVideoPoster;
        }

        @Override
        public void onCloseWindow(@NonNull WebView window) {
            // Only TabWebView windows are reported, as a request to close that tab.
            if (window instanceof TabWebView) {
                if (callback != null) {
                    callback.onCloseTab((TabWebView) window);
                }
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return callback != null && callback.onCreateNewWindow(isUserGesture, resultMsg);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LOG.debug("==> onReceivedTitle, title: " + title);
            if (title != null && callback != null) {
                String url = view.getUrl();
                if (url == null) {
                    return;
                }
                callback.onTitleReceived(url, title);
            }
        }

        /**
         * Reports at most one drop at a time; at 90 or below, one task is posted 500 ms later with
         * this client.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressScheduled && newProgress < lastProgress) {
                return;
            }

            lastProgress = newProgress;
            if (callback != null) {
                callback.onProgress(newProgress);
            }

            if (lastProgress > 90) {
                progressScheduled = false;
            } else {
                if (!progressScheduled) {
                    progressScheduled = true;
                    mainHandler.postDelayed(new sd_2(this, 5), 500L);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            LOG.debug("==> onShowCustomView, orientation: " + requestedOrientation);
            this.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            LOG.d("==> onShowCustomView");
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            if (thinkActivity == null) {
                return;
            }

            if (this.customViewLayout != null) {
                callback.onCustomViewHidden();
                return;
            }

            this.originalOrientation = thinkActivity.getRequestedOrientation();
            this.customViewContainer = new TouchConsumingFrameLayout(thinkActivity, null);
            customViewContainer.setBackgroundColor(Color.BLACK);
            FrameLayout customViewLayout = (FrameLayout) View.inflate(thinkActivity, R.layout.activity_web_browser_video_play, this.customViewContainer);
            ((LinearLayout)customViewLayout.findViewById(R.id.ll_content)).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            customViewLayout.findViewById(R.id.ib_back).setOnClickListener(new MultiActionClickListener(this, 2));
            ((TextView)customViewLayout.findViewById(R.id.tv_title)).setText(getTitle());
            FrameLayout decor = (FrameLayout) thinkActivity.getWindow().getDecorView();
            decor.addView(this.customViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Set only after the container is in the decor view; this field is what marks full
            // screen as active.
            this.customViewLayout = customViewLayout;
            this.customViewCallback = callback;
            thinkActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            thinkActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            thinkActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            FragmentActivity ownerActivity = activity;
            if (ownerActivity != null) {
                int uiOptions;
                LOG.d("Hide navigation bar");
                uiOptions = ownerActivity.getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                ownerActivity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }

        @Override
        public void onHideCustomView() {
            Activity activity = this.activity;
            if (activity == null) {
                return;
            }
            // Without a shown view there is nothing to undo, and customViewCallback may not be
            // set.
            if (this.customViewLayout == null) {
                return;
            }

            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            decor.removeView(this.customViewContainer);
            this.customViewContainer = null;
            this.customViewLayout = null;
            this.customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(this.originalOrientation);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().getDecorView().setSystemUiVisibility(DEFAULT_FLAG);
            FragmentActivity ownerActivity = (FragmentActivity) activity;
            if (ownerActivity != null) {
                int uiOptions;
                LOG.d("Show navigation bar");
                // Read back right after the reset to 0, so normally only the light-bar bits below
                // end up set.
                uiOptions = ownerActivity.getWindow().getDecorView().getSystemUiVisibility()
                        & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                ownerActivity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return callback != null && callback.onShowFileChooser(filePathCallback, fileChooserParams);
        }
    }
}

/*
 * Finds media on pages shown in a foreground `WebView` and a hidden background `WebView`. On page
 * start it resets per-page state and switches hosts listed in remote config to an iOS user agent.
 * On page finish it schedules script injection. `detectM3u8` sorts request URLs: it accepts
 * playlist URLs directly, by "m3u8" in the URL or by config rules, and sends other candidates to a
 * probe task. Accepted URLs are deduplicated and then injected at once or buffered until the
 * matching ready flag is set. Three JavaScript bridge objects let page scripts report results and
 * requests back; these calls arrive off the UI thread, so most of their work is posted to the UI
 * thread or an executor.
 */
package app.pridaria;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;


import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;

import com.applovin.impl.mediation.p_2;
import com.applovin.impl.t8;
import com.ironsource.fy_2;

import app.device.SizeFormatter;
import app.dispatch2.SwitchRunnableFour;
import app.core3.AppContext;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.router.ThinkItemClickListener;
import app.settings2.AssetReader;
import app.download4.VideoDownloadEvents;
import app.download2.TaggedItem;
import app.task.ActionRunnable;
import app.task2.TaskRunnable;
import app.listeners.ServiceBridge;
import app.config2.ConfigLog;
import app.config2.MediaDetectorUtils;
import analytics.AnalyticsTracker;
import callbacks.DetectorCallback;
import detector.GlobalJsConfig;
import detection.BgLoadRequest;
import cancellation.CancelFlag;
import playlist.PlaylistView;
import detection.PageLoadTimerTask;
import detection.PageLoadTracker;
import imagetasks.SwitchTaskRunnable;
import module.DetectModuleConfig;
import detectconfig.MediaDetectConfig;
import results.MediaResultHandler;
import textutil.StringBuilderHelper;
import webview2.CustomWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaDetector {
    public static final Logger2 LOG = new Logger2("MediaDetector");
    // The name most callers read the log under.
    public static final Logger2 logger = LOG;

    /**
     * `debugEnabled` in here turns on the extra debug logging and most appends to `debugLog`.
     */
    public final MediaDetectConfig settings;
    /**
     * While null, `detectM3u8`, `onPageStarted` and `onPageFinished` return without doing
     * anything.
     */
    public Context context;
    public WebView webView;
    /**
     * Compared by identity with the view passed to callbacks, to choose between the background and
     * the foreground queues and flags.
     */
    public CustomWebView bgWebView;
    public VideoDownloadEvents downloadEvents;
    public MediaResultHandler resultHandler;
    // Reads the bundled detection scripts; made once the detector has its context.
    public AssetReader detectConfig;
    public final BgWebViewLoader bgLoader = new BgWebViewLoader();
    /**
     * Playlist URLs found while `foregroundReady` is false; the monitor of this list also guards
     * that flag and the clearing of `detectedUrls` in `onPageStarted`.
     */
    public final CopyOnWriteArrayList<String> pendingUrls = new CopyOnWriteArrayList<>();
    /**
     * Background counterpart of `pendingUrls`, guarded the same way together with `bgReady`.
     */
    public final CopyOnWriteArrayList<String> pendingBgUrls = new CopyOnWriteArrayList<>();
    /**
     * Reset to false at the start of each foreground page; while false, newly found playlist URLs
     * are buffered instead of injected.
     */
    public boolean foregroundReady = false;
    public boolean bgReady = false;
    /**
     * Playlist URLs already handled, so each is injected or buffered once; cleared only when a
     * foreground page starts.
     */
    public final HashSet detectedUrls = new HashSet<>();
    /**
     * Text trace of script logs, background loads and detected media for debugging; replaced with
     * a fresh buffer on each foreground page start when debug is on.
     */
    public StringBuffer debugLog = new StringBuffer();
    /**
     * Host or two-label domain mapped to referrer/playlist regex rules, parsed lazily from the
     * stored "global_config"; it stays null while that config is empty, so the read is retried on
     * each call.
     */
    public Map<String, List<PlaylistView>> m3u8Rules;
    /**
     * Hosts that get the iOS user agent, built once from remote config on the first page start
     * with a host and not refreshed afterwards.
     */
    public HashSet forceIosHosts;
    // Callback without overrides; every event keeps the default behaviour
    public final DetectorCallback loadingController = new DetectorCallback() {
    };
    /**
     * Runs `MediaProbeTask` from `detectM3u8`; must be assigned before any request URL is checked.
     */
    public ExecutorService fetchExecutor;
    /**
     * Runs the tasks from `requestUrlInClient`; must be assigned before page scripts call it.
     */
    public ExecutorService requestExecutor;

    public MediaDetector(MediaDetectConfig settings) {
        this.settings = settings;
    }

    /**
     * Every "console.log" in the script text becomes a call to the `ThMediaJs` bridge's `log`
     * method. For example, "console.log(x)" turns into "ThMediaJs.log(x)".
     */
    public final String rewriteConsoleLog(String script) {
        String rewritten = script.replace("console.log", "ThMediaJs.log");
        if (settings.debugEnabled) {
            LOG.debug(ServiceBridge.concat("js: ", rewritten));
        }

        return rewritten;
    }

    /**
     * Wraps each URL in an object under "m3u8_url", for example ["a.m3u8"] becomes
     * [{"m3u8_url":"a.m3u8"}]. It posts the JSON text and the view to the UI thread, since the
     * `WebView` may only be driven there. An empty list or a null view produces only a debug line.
     */
    public final void injectM3u8Urls(WebView view, List<String> m3u8UrlList) {
        if (!m3u8UrlList.isEmpty() && view != null) {
            JSONArray m3u8JsonList = new JSONArray();
            Iterator<String> iterator = m3u8UrlList.iterator();

            while (iterator.hasNext()) {
                String m3u8Url = iterator.next();
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("m3u8_url", m3u8Url);
                } catch (JSONException e) {
                    LOG.error(null, e);
                }

                m3u8JsonList.put(jsonObject);
            }

            Runnable r = new SwitchRunnableFour(2, view, m3u8JsonList.toString());
            AppContext.runOnUiThread(r);

            if (settings.debugEnabled) {
                LOG.debug("injectM3u8UrlJs, m3u8 url count: " + m3u8UrlList.size());
            }
        } else if (settings.debugEnabled) {
            LOG.debug("injectM3u8UrlJs:empty url return");
        }

    }

    public final void detectM3u8(WebView view, String requestUrl) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        boolean found = false;
        if (requestUrl != null && requestUrl.toLowerCase().contains("m3u8")) {
            found = true;
        }

        if (!found) {
            String url = view.getUrl();
            // Only loaded while still null; an empty or unparsable config leaves it null and the
            // load is tried again next time.
            if (m3u8Rules == null) {
                Application application = AppContext.application;
                String globalConfig = DetectModuleConfig.detectModulesTag.getString(application, "global_config", null);
                if (TextUtils.isEmpty(globalConfig)) {
                    m3u8Rules = null;
                } else {
                    LOG.debug("Global config: " + globalConfig);
                    GlobalJsConfig parsedConfig = MediaDetectorUtils.parseGlobalConfig(globalConfig);
                    if (parsedConfig != null) {
                        m3u8Rules = (Map) parsedConfig.m3u8UrlPatterns;
                    }
                }
            }

            if (m3u8Rules != null) {
                // Two-label domain of the page host, one leading label allowed
                String domain = null;
                Matcher domainMatcher;
                if (url != null
                        && (domainMatcher = Pattern.compile("^https?://(?:[^./:?#]+\\.)?([^./:?#]+\\.[^./:?#]+)(?:[/:?#].*|$)")
                        .matcher(url)).matches()) {
                    domain = domainMatcher.group(1);
                }

                if (domain != null) {
                    // Rules are looked up first under the key `SizeFormatter.hostOf` gives for the
                    // page URL, then under the two-label domain; the labelled break stops both
                    // loops at the first matching rule.
                    String[] domainArray = new String[]{SizeFormatter.hostOf(url), domain};
                    int count = domainArray.length;

                    rules:
                    for (int i = 0; i < count; ++i) {
                        String s = domainArray[i];
                        List<PlaylistView> m3u8Rule = m3u8Rules.get(s);
                        if (m3u8Rule != null) {
                            Iterator<PlaylistView> ruleIterator = m3u8Rule.iterator();

                            while (ruleIterator.hasNext()) {
                                PlaylistView rule = ruleIterator.next();

                                try {
                                    // Both regexes must match the whole string, because
                                    // `matches()` is used and not `find()`. The referrer regex is
                                    // tested on the page URL and the playlist regex on the request
                                    // URL. Patterns are compiled on every check.
                                    if (Pattern.compile(rule.referrerUrlRegexp).matcher(url).matches()) {
                                        if (Pattern.compile(rule.m3u8UrlRegexp).matcher(requestUrl).matches()) {
                                            found = true;
                                            LOG.debug("Fine m3u8 pattern");
                                            break rules;
                                        }
                                    }
                                } catch (PatternSyntaxException e) {
                                    LOG.error(null, e);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!found) {
            LOG.debug("detectM3u8UrlByContentType, url: " + requestUrl);
            if (!requestUrl.contains("img.") && !requestUrl.contains("thumb")) {
                String userAgentString = view.getSettings().getUserAgentString();
                StringBuilder urlBuilder = new StringBuilder();
                String pageUrl = view.getUrl();
                String origin = null;
                if (pageUrl != null) {
                    Matcher originMatcher = Pattern.compile("(^https?://[^/]+)[/]?.*$").matcher(pageUrl);
                    if (originMatcher.matches()) {
                        origin = originMatcher.group(1);
                    }
                }
                String referer = StringBuilderHelper.appendAll(urlBuilder, origin, "/");
                String notUrlExpression =
                        "^.*\\.(css|js|json|png|jpg|jpeg|gif|webp|ico|svg|woff|woff2|ttf|otf).*$";
                Matcher matcher = Pattern.compile(notUrlExpression).matcher(requestUrl);
                if (!matcher.matches()) {
                    Runnable checkUrlTask =
                            new MediaProbeTask(this, view, requestUrl, userAgentString, referer);
                    fetchExecutor.execute(checkUrlTask);
                }
                return;
            } else {
                LOG.debug("url contains img or thumb, exclude. url: ".concat(requestUrl));

                return;
            }
        } else {
            // A direct or rule match skips the network probe.
            onM3u8Detected(view, requestUrl);
        }
    }

    /**
     * Adds the URL to `detectedUrls` before the ready check, so a second report of the same URL is
     * ignored even while the first is still buffered. Only a foreground page start clears that
     * set.
     */
    public final void onM3u8Detected(WebView view, String requestUrl) {
        if (detectedUrls.contains(requestUrl)) {
            return;
        }
        detectedUrls.add(requestUrl);
        LOG.debug("==> onM3U8Detected, url: " + requestUrl);
        CopyOnWriteArrayList<String> bgUrls;
        if (view == bgWebView) {
            bgUrls = pendingBgUrls;
            // The flag check and the append share the lock that `onPageStarted` takes to clear the
            // list and reset the flag, so a reset cannot fall between them.
            synchronized (bgUrls) {
                if (bgReady) {
                    injectM3u8Urls(view, Collections.singletonList(requestUrl));
                } else {
                    this.pendingBgUrls.add(requestUrl);
                }
            }
        } else {
            synchronized (this.pendingUrls) {
                if (foregroundReady) {
                    injectM3u8Urls(view, Collections.singletonList(requestUrl));
                } else {
                    this.pendingUrls.add(requestUrl);
                }
            }
        }
    }

    /**
     * Once per finished load, it queues `InjectJsTask` on the high-priority pool. For the
     * background view it also counts down the loader's latch, releasing whatever waits on it. For
     * the foreground view it records the finish time in `PageLoadTracker`.
     */
    public final void onPageFinished(WebView webView, String currentUrl) {
        if (context == null) {
            return;
        }
        LOG.debug(ServiceBridge.concat("==> onPageFinished, url: ", currentUrl));
        if (webView == null) {
            return;
        }
        if (currentUrl != null) {
            // The asset reader is created on the first finished page, once `context` is known to
            // be set.
            if (detectConfig == null) {
                detectConfig = new AssetReader(context);
            }
            Runnable videoListRequestTask = new InjectJsTask(webView, this, currentUrl);
            ThreadPools.highPriorityPool.execute(videoListRequestTask);
            if (webView == bgWebView) {
                BgWebViewLoader bgWebLoader = bgLoader;
                LOG.debug("BgWebView. Bg webView loaded");
                CountDownLatch latch = bgWebLoader.readyLatch;

                // The latch may be null when no load is waiting on it.
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                // Keyed by URL, so a repeated finish of the same URL overwrites the earlier time.
                PageLoadTracker.loadTimes.put(currentUrl, System.currentTimeMillis());
                Timer timer = PageLoadTracker.timer;
                // The shared timer is started once, fires immediately and then every 1000 ms, and
                // is not cancelled here.
                if (timer == null) {
                    PageLoadTracker.timer = new Timer();
                    PageLoadTracker.timer.schedule(new PageLoadTimerTask(), 0L, 1000L);
                }
            }
        }
    }

    public final void onPageStarted(WebView view, String currentUrl) {
        if (context == null) {
            return;
        }
        LOG.debug("==> onPageStart, url: " + currentUrl);
        // Only a foreground page start clears the buffered and detected URLs and the ready flag.
        // It also drops queued background loads while leaving `currentRequest` untouched, and
        // restarts the debug trace.
        if (this.webView == view) {
            synchronized (pendingUrls) {
                this.pendingUrls.clear();
                this.detectedUrls.clear();
                foregroundReady = false;
            }
            bgLoader.pendingRequests.clear();
            if (settings.debugEnabled) {
                debugLog = new StringBuffer();
                debugLog.append("referer url: ").append(currentUrl);
            }
        }

        // The background buffer and flag are reset on every page start, whichever view started.
        synchronized (pendingBgUrls) {
            this.pendingBgUrls.clear();
            this.bgReady = false;
        }

        String host = SizeFormatter.domainOf(currentUrl);
        if (host != null) {
            // If the remote list is absent, an empty set is cached, so no host is forced.
            if (forceIosHosts == null) {
                HashSet<String> hosts = new HashSet<>();
                RemoteConfigManager2 config = RemoteConfigManager2.getInstance();
                ConfigObject configObject = config.getObject("app", "ForceIOSModeHostList", null);
                if (configObject != null) {
                    ConfigArray array = configObject.getArray("forceIOSModeHostList");

                    if (array != null) {
                        int length = array.array.length();

                        for (int i = 0; i < length; ++i) {
                            String forceIOSModeHost = array.getString(i);
                            if (!TextUtils.isEmpty(forceIOSModeHost)) {
                                hosts.add(forceIOSModeHost);
                            }
                        }
                    }
                }

                forceIosHosts = hosts;
            }

            boolean shouldForceIOSMode = forceIosHosts.contains(host);

            String iosUserAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) " +
                    "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1";
            // Acts only when the wanted mode differs from the current agent. Example: the host is
            // listed and the agent is the Android default, so true != false and the iOS agent is
            // set. After the reload the next `onPageStarted` sees a match and does nothing, which
            // prevents a reload loop.
            if (shouldForceIOSMode != view.getSettings()
                    .getUserAgentString()
                    .equals(iosUserAgent)) {
                if (shouldForceIOSMode) {
                    view.getSettings().setUserAgentString(iosUserAgent);
                } else {
                    // This branch runs only when the current agent is exactly the iOS string. It
                    // restores a fresh `WebView`'s default agent with "; wv" removed.
                    String defaultUserAgent = new WebView(context).getSettings().getUserAgentString();
                    view.getSettings().setUserAgentString(defaultUserAgent.replace("; wv", ""));
                }

                // Reloading fetches the page again with the new agent and triggers another
                // `onPageStarted`.
                view.reload();
            }
        }

    }

    /**
     * Registers the three bridges under the names page scripts call; `WebView` exposes such
     * objects to pages loaded after registration, so this must run before loading.
     */
    public final void addJavascriptInterfaces(WebView webView, int webViewType) {
        Object jb = new VideoJsBridge(webView, webViewType);
        webView.addJavascriptInterface(jb, "ThVideoDownloadJs");
        jb = new ImageJsBridge(webViewType);
        webView.addJavascriptInterface(jb, "ThImageDownloadJs");
        jb = new MediaJsBridge(webView, webViewType);
        webView.addJavascriptInterface(jb, "ThMediaJs");
    }

    /**
     * Loads one URL at a time in `bgWebView`: a non-null `currentRequest` means a load is in
     * progress, and later requests wait in `pendingRequests`.
     */
    public final class BgWebViewLoader {
        public final LinkedBlockingQueue pendingRequests = new LinkedBlockingQueue<>();
        public BgLoadRequest currentRequest;
        /**
         * Counted down by `onPageFinished` when the background view finishes a page.
         */
        public CountDownLatch readyLatch;

        /**
         * If idle, the request becomes current and loads immediately; it must be called on the UI
         * thread because loading drives `bgWebView`.
         */
        public final void addBgUrl(String url, String headers) {
            LOG.debug("BgWebView. Add url to be loaded in bg webView. Url: " + url);
            BgLoadRequest request = currentRequest;
            if (request == null) {
                currentRequest = new BgLoadRequest(url, headers);
                loadNextBgUrl();
            } else {
                // Busy: the new URL waits its turn (the one loading is not queued again).
                pendingRequests.offer(new BgLoadRequest(url, headers));
            }

        }

        public final void loadNextBgUrl() {
            if (currentRequest == null) {
                return;
            }
            LOG.debug(new StringBuilder("BgWebView. Load in bg webView. Url: ").append(currentRequest.url)
                    .append(", headers: ").append(currentRequest.headers).toString());
            String headers = currentRequest.headers;
            HashMap<String, String> headerMap = null;
            if (!TextUtils.isEmpty(headers)) {
                try {
                    HashMap<String, String> parsedHeaders = new HashMap<>();
                    JSONObject headersJson = new JSONObject(headers);
                    Iterator<String> keys = headersJson.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        // `optString` turns non-string values into text, so a number 5 is sent as
                        // "5".
                        parsedHeaders.put(key, headersJson.optString(key));
                    }

                    headerMap = parsedHeaders;
                } catch (JSONException e) {
                    ConfigLog.log.error(null, e);
                }
            }

            if (settings.debugEnabled) {
                debugLog.append("loadUrlInBackgroundWebView, url:").append(currentRequest.url)
                    .append(", headers: ").append(currentRequest.headers).append("\n");
            }

            if (headerMap == null) {
                bgWebView.loadUrl(currentRequest.url);
            } else {
                bgWebView.loadUrl(currentRequest.url, headerMap);
            }

            Runnable checkValidationTask = new ThinkItemClickListener(this, 2);
            ThreadPools.normalPool.execute(checkValidationTask);
        }
    }

    public final class ImageJsBridge {
        public final String tag;

        public ImageJsBridge(int webViewType) {
            tag = androidx.activity.b_2.a("WebView", webViewType);
        }

        @JavascriptInterface
        public final void log(String log) {
            LOG.debug(log);
            if (settings.debugEnabled) {
                debugLog.append(log).append("\n");
            }
        }

        @JavascriptInterface
        public final void onImageListFailedToFetch(String requestUrl, String error) {
            LOG.error(tag + " Failed to get video list. Error: " + error, null);
            if (!TextUtils.isEmpty(requestUrl)) {
                PageLoadTracker.onFetchFailed(requestUrl);
            }

            loadingController.getClass();
        }

        /**
         * Builds a `TaggedItem` whose `title` is "web_url" and whose `tags` are the entries of
         * "image_url_list", then posts it to the UI thread. A missing list still posts an item
         * with empty tags; unparsable JSON is logged and nothing is posted.
         */
        @JavascriptInterface
        public final void onImageListFetched(String jsonStr) {
            Logger2 logger = LOG;
            String bridgeTag = tag;
            logger.debug(bridgeTag + " Image List: " + jsonStr);

            try {
                TaggedItem videoItem = new TaggedItem();
                JSONObject videoListJson = new JSONObject(jsonStr);
                videoItem.title = videoListJson.optString("web_url");
                videoListJson.optString("name");
                videoItem.tags = new ArrayList<>();
                JSONArray jsonArray = videoListJson.optJSONArray("image_url_list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String realUrl = (String) jsonArray.get(i);
                        if (settings.debugEnabled) {
                            LOG.debug(bridgeTag + " detect image url: " + realUrl);
                        }

                        videoItem.tags.add(realUrl);
                    }

                }

                Runnable callback = new SwitchTaskRunnable(1, this, videoItem);
                AppContext.runOnUiThread(callback);
            } catch (JSONException e) {
                LOG.error(null, e);
            }
        }

        @JavascriptInterface
        public final void onMediaListFinished() {
            loadingController.getClass();

            LOG.debug(tag + " Check url finish");
        }
    }

    public final class VideoJsBridge {
        /**
         * Kept so the UI-thread follow-up can read cookies, title and user agent from the
         * reporting view.
         */
        public final WebView webView;
        public final String tag;

        public VideoJsBridge(WebView webView, int webViewType) {
            this.webView = webView;
            this.tag = androidx.activity.b_2.a("WebView-", webViewType);
        }

        /**
         * Both support checks answer true unconditionally.
         */
        @JavascriptInterface
        public final boolean doesSupportAudioSplitM3U8() {
            return true;
        }

        @JavascriptInterface
        public final boolean doesSupportM3U8() {
            return true;
        }

        @JavascriptInterface
        public final void log(String log) {
            LOG.debug(log);
            if (settings.debugEnabled) {
                debugLog.append(log).append("\n");
            }
        }

        /**
         * A failure is logged, and `PageLoadTracker` is told about the URL when one is given.
         */
        @JavascriptInterface
        public final void onVideoListFailedToFetch(String requestUrl, String error) {
            LOG.error(tag + " Failed to get video list. Error: " + error, null);
            if (!TextUtils.isEmpty(requestUrl)) {
                PageLoadTracker.onFetchFailed(requestUrl);
            }

        }

        /**
         * Needs a non-empty "web_url"; the page URL and parsed JSON then go to the UI thread as
         * `CallbackRunnable` kind 0, because that step reads `WebView` state.
         */
        @JavascriptInterface
        public final void onVideoListFetched(String jsonStr) {
            if (settings.debugEnabled) {
                debugLog.append("onVideoListFetched: ").append(jsonStr).append("\n");
            }

            LOG.debug(tag + " onVideoListFetched: " + jsonStr);

            JSONObject videoListJson;
            String webUrl;
            try {
                videoListJson = new JSONObject(jsonStr);
                webUrl = videoListJson.optString("web_url");
                if (TextUtils.isEmpty(webUrl)) {
                    return;
                }
                // Drop the fragment part of the page url
                int flagIndex = webUrl.indexOf("#");
                if (flagIndex > 0) {
                    webUrl = webUrl.substring(0, flagIndex);
                }
            } catch (JSONException e) {
                LOG.error(null, e);
                return;
            }

            Runnable callback =
                new CallbackRunnable(this, webUrl, videoListJson, 0);
            AppContext.runOnUiThread(callback);
        }
    }

    public final class MediaJsBridge {
        // The detector this bridge reports to (its tasks reach the detector through it).
        public final MediaDetector detector = MediaDetector.this;
        public final WebView webView;
        public final String tag;
        public final int webViewType;

        public MediaJsBridge(WebView webView, int webViewType) {
            this.webView = webView;
            this.tag = androidx.activity.b_2.a("WebView-", webViewType);
            this.webViewType = webViewType;
        }

        @JavascriptInterface
        public final void copyToClipBoard(String text) {
            Runnable copyTextTask =
                new com.applovin.impl.mediation.ads.h_2(3, this, text);
            AppContext.runOnUiThread(copyTextTask);
        }

        @JavascriptInterface
        public final void clearClientClipboardContent() {
            LOG.debug(tag + " clearClientClipboardContent");
            Runnable clearJsbContentTask = new TaskRunnable(this, 3);
            AppContext.runOnUiThread(clearJsbContentTask);
        }

        /**
         * Runs on the bridge thread and returns "" when there is no clip, no text, text starting
         * with "/", or no URL.
         */
        @JavascriptInterface
        public final String getClientClipboardContent() {
            Logger2 logger = LOG;
            logger.debug(tag + " getClientClipboardContent.");
            Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager clipboard = (ClipboardManager) service;
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item clipDataItem = clipData.getItemAt(0);
                CharSequence itemText = clipDataItem.getText();
                if (itemText == null) {
                    LOG.debug("clearClipBoardContent.itemText == null");
                    return "";
                }

                String itemStr = itemText.toString();
                String url = null;
                if (!itemStr.startsWith("/")) {
                    Pattern urlPattern = Pattern.compile(
                        "^.*((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]).*$",
                        8
                    );
                    Matcher urlMatcher = urlPattern.matcher(itemStr);
                    if (urlMatcher.find()) {
                        url = urlMatcher.group(1);
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
                logger.debug("clearClipBoardContent. url == null");
                return "";
            }

            logger.debug("clearClipBoardContent.clipData == null");
            return "";
        }

        @JavascriptInterface
        public final String getProductCode() {
            settings.getClass();
            return "DownloaderDemo";
        }

        @JavascriptInterface
        public final int getWebViewType() {
            LOG.debug("getWebViewType: " + webViewType);

            return webViewType;
        }

        @JavascriptInterface
        public final void log(String log) {
            LOG.debug(log);
            Runnable consoleLogTask = new p_2(5, this, log);
            AppContext.runOnUiThread(consoleLogTask);
        }

        @JavascriptInterface
        public final void onError(String error) {
            Runnable onErrorTask =
                new com.applovin.impl.mediation.ads.e_2(3, this, error);
            AppContext.runOnUiThread(onErrorTask);
        }

        /**
         * Properties are flattened to strings; invalid JSON is logged and the event is still
         * tracked, with null parameters.
         */
        @JavascriptInterface
        public final void onEvent(String eventName, String properties) {
            HashMap<String, String> eventParams = null;
            if (!TextUtils.isEmpty(properties)) {
                try {
                    HashMap<String, String> parsedParams = new HashMap<>();
                    JSONObject parameterJson = new JSONObject(properties);
                    Iterator<String> keys = parameterJson.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        parsedParams.put(key, parameterJson.optString(key));
                    }

                    eventParams = parsedParams;
                } catch (JSONException e) {
                    ConfigLog.log.error(null, e);
                }
            }

            AnalyticsTracker.getInstance().trackEvent(eventName, eventParams);
        }

        /**
         * Blocks the calling bridge thread for up to one second while a UI-thread task decides. It
         * returns that task's `cancelled` flag if the latch is released in time, and true on
         * timeout or interrupt.
         */
        @JavascriptInterface
        public final boolean dismissLoadingV1() {
            if (settings.debugEnabled) {
                debugLog.append("dismissLoading").append("\n");
            }

            CancelFlag cancelFlag = new CancelFlag();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Runnable dismissTask =
                new PermissionLoadTask(MediaDetector.this, cancelFlag, countDownLatch, 0);
            AppContext.runOnUiThread(dismissTask);

            try {
                if (countDownLatch.await(1L, TimeUnit.SECONDS)) {
                    LOG.debug("countDownLatch.await: " + cancelFlag.cancelled);
                    return cancelFlag.cancelled;
                } else {
                    LOG.debug("countDownLatch.await: true");
                    return true;
                }
            } catch (InterruptedException e) {
                LOG.error(null, e);
                return true;
            }
        }

        @JavascriptInterface
        public final void loadUrlInBackgroundWebView(String url) {
            LOG.debug(tag + " loadUrlInBackgroundWebView: " + url);
            Runnable onGeneratedCodeTask =
                new com.applovin.impl.mediation.ads.j_2(3, this, url);
            AppContext.runOnUiThread(onGeneratedCodeTask);
        }

        @JavascriptInterface
        public final void loadUrlInBackgroundWebViewWithHeaders(String url, String headerJsonStr) {
            Logger2 logger = LOG;
            StringBuilder builder = new StringBuilder();
            builder.append(tag).append(" loadUrlInBackgroundWebViewWithHeaders: ").append(url).append(" ,header: ");
            logger.debug(builder.append(headerJsonStr).toString());

            Runnable loadBgTask = new com.applovin.impl.mediation.ads.d_2(
                this, url, headerJsonStr, 1
            );
            AppContext.runOnUiThread(loadBgTask);
        }

        @JavascriptInterface
        public final void onSearchParentLink(String url) {
        }

        /**
         * Unlike the other bridge logs, this appends to `debugLog` even when debug is off.
         */
        @JavascriptInterface
        public final void onMediaDetected(String mediaJsonList) {
            debugLog.append("==> onMediaDetected: ").append(mediaJsonList).append("\n");
            LOG.debug(tag + " onMediaDetected: " + mediaJsonList);
            Runnable mediaListResultTask = new ActionRunnable(4, this, mediaJsonList);
            AppContext.runOnUiThread(mediaListResultTask);
        }

        @JavascriptInterface
        public final void onLoginDetected(String login) {
            LOG.debug(tag + " onLoginDetected, type: " + login);
            String type;
            if (login != null) {
                type = login;
                if (login.equalsIgnoreCase("instagram")) {
                    type = "Instagram";
                }

                type.equalsIgnoreCase("facebook");
            }

            loadingController.getClass();
        }

        @JavascriptInterface
        public final void onLoginError(int errorCode) {
            Runnable loginErrorTask = new LoginErrorTask(this, errorCode);
            AppContext.runOnUiThread(loginErrorTask);
        }

        @JavascriptInterface
        public final void onLoginSuccess() {
            Runnable loginSuccessTask =
                new androidx.emoji2.text.o_2(this, 2);
            AppContext.runOnUiThread(loginSuccessTask);
        }

        /**
         * The request is handed to `requestExecutor` rather than the UI thread, so it does not
         * block page scripts or the UI.
         */
        @JavascriptInterface
        public final void requestUrlInClient(String jsonStr) {
            LOG.debug("RequestJsonStr: " + jsonStr);
            Runnable requestJsbTask =
                new com.applovin.impl.mediation.ads.l_2(6, this, jsonStr);
            requestExecutor.execute(requestJsbTask);
        }

        /**
         * Unlike `dismissLoadingV1`, this returns at once after posting the loading task for
         * `loadingController`.
         */
        @JavascriptInterface
        public final void showLoadingV1() {
            if (settings.debugEnabled) {
                debugLog.append("showLoading").append("\n");
            }

            Runnable loadingTask = new fy_2(loadingController, 1);
            AppContext.runOnUiThread(loadingTask);
        }

        @JavascriptInterface
        public final void startDetect(String jsonStr) {
            Runnable onGetConfigTask = new t8(3, this, jsonStr);
            AppContext.runOnUiThread(onGetConfigTask);
        }
    }
}

/*
 * Chooses and delivers the detection script for one page URL. It reduces the URL to its domain,
 * and if that domain is on the stored whitelist it fetches or reuses a per-site JSON config, picks
 * the first entry whose pattern matches the URL, and takes that entry's inline script or downloads
 * it. When no config script is found, it falls back to a bundled asset for a fixed set of domains,
 * and failing that to the common script. The chosen script passes through the injector's console
 * rewrite and is posted to the UI thread for the WebView. The blocking network and file work in
 * run makes it unsuitable for the main thread.
 */
package app.pridaria;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;


import com.applovin.impl.adview.p_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.config2.JsConfigManager;
import app.config2.MediaDetectorUtils;
import app.core3.AppContext;
import app.core3.LogTag;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.FileUtils;
import app.device.SizeFormatter;
import app.dispatch3.JsDispatchRunnable;
import app.jsconfig.JsConfig;
import app.jsconfig.JsConfigEntry;
import app.config2.api.GlobalConfigApi;
import app.config2.model.FetchResult;
import app.config2.util.ConfigEventReporter;
import app.core3.HttpClientProvider;
import app.remoteconfig.RemoteConfigManager2;
import app.settings2.AssetReader;
import analytics.AnalyticsTracker;
import detector.GlobalJsConfig;
import module.DetectModuleConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one URL for one WebView. A null WebView still runs the whole lookup but
 * posts nothing.
 */
public final class InjectJsTask implements Runnable {
    public final String url;
    public final MediaDetector injector;
    public final WebView webView;


    public InjectJsTask(WebView webView, MediaDetector injector, String url) {
        this.injector = injector;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public final void run() {
        MediaDetector injector = this.injector;
        final String url= this.url;
        WebView webView = this.webView;
        // Stays null unless the config or the bundled assets supply a script; null selects the
        // common-script branch at the end.
        String specificJs = null;
        AssetReader assetReader = injector.detectConfig;
        // The registrable domain (www.vimeo.com -> vimeo.com), as the site scripts and js_config_ keys use.
        String host = SizeFormatter.domainOf(url);
        // With no domain, the whole lookup is skipped and the common script is used.
        if (host == null) {
            assetReader.logger.error("Unable to find host: " + url, null);
        } else {
            assetReader.logger.debug("host: " + host);
            Context context = assetReader.context;
            HashSet detectedModules = DetectModuleConfig.detectedModules;
            // The whitelist is filled lazily from the stored global config. The second emptiness
            // check inside the lock stops two threads from both loading it. If no global config is
            // stored or it has no whitelist, the set stays empty and the load is tried again on
            // the next run.
            if (detectedModules.isEmpty()) {
                synchronized (detectedModules) {
                    if (detectedModules.isEmpty()) {
                        // The global config is stored as a string and parsed here; a null parse
                        // result leaves hosts null and the set unchanged.
                        String jsonGlobalConfig = DetectModuleConfig.detectModulesTag.getString(context, "global_config", null);
                        String[] hosts = null;
                        if (jsonGlobalConfig != null) {
                            GlobalJsConfig globalConfig = MediaDetectorUtils.parseGlobalConfig(jsonGlobalConfig);
                            if (globalConfig != null) {
                                hosts = globalConfig.whitelist;
                            }
                        }
                        if (hosts != null) {
                            detectedModules.addAll(Arrays.asList(hosts));
                        }
                    }
                }
            }

            // Only whitelisted domains use the remote config; other domains go straight to the
            // bundled-asset fallback.
            if (detectedModules.contains(host)) {
                context = assetReader.context;
                // jsonConfig starts as the cached per-site config, if any. Its version_tag is sent
                // with the request so the server can answer 304 when nothing changed.
                String jsonConfig = DetectModuleConfig.detectModulesTag.getString(context, "js_config_".concat(host), null);
                String lastVersionTag = null;
                if (jsonConfig != null) {
                    try {
                        lastVersionTag = new JSONObject(jsonConfig).optString("version_tag");
                    } catch (JSONException e) {
                        assetReader.logger.error((String)null, (Throwable)e);
                    }
                }

                RemoteConfigManager2 mgr = RemoteConfigManager2.getInstance();
                // The limit is compared against a difference of currentTimeMillis values, so it is
                // in milliseconds; 0, the default, disables the cache shortcut.
                long limit = mgr.readLong(mgr.createKey("app_JsConfigRequestIntervalLimit"), 0L);
                LogTag tag = DetectModuleConfig.detectModulesTag;
                long lastRequestTime;
                long diff;
                // Within the interval limit the cached config is used without a new request
                if (!tag.getBoolean(context, "force_request_js", false) && limit > 0L && !TextUtils.isEmpty(lastVersionTag)
                        && (lastRequestTime = tag.getLong(context, "js_request_time_".concat(host), 0L)) > 0L
                        && (diff = System.currentTimeMillis() - lastRequestTime) > 0L && diff < limit) {
                    // For example, with a limit of 600000 and a last request 120000 ms ago, diff
                    // is 120000, so the cached jsonConfig is used as is. A zero or negative diff,
                    // a missing version tag, or force_request_js being set forces a request
                    // instead.
                    assetReader.logger.debug("In the request interval limit. Return the cache JSON");
                } else {
                    // The per-site configs come from the same server as the global one.
                    GlobalConfigApi api = JsConfigManager.getInstance().configRepository.api;
                    OkHttpClient client = HttpClientProvider.getClient();
                    // The query carries the domain and, when a config is cached, its last version
                    // tag; the base address comes from api.host.
                    Uri.Builder uriBuilder = Uri.parse(api.host("https://jsconfig-test.example",
                            "https://jsconfig-cdn.example").concat("/api/v1/js_config")).buildUpon()
                            .appendQueryParameter("host", host);
                    if (!TextUtils.isEmpty(lastVersionTag)) {
                        uriBuilder.appendQueryParameter("last_version_tag", lastVersionTag);
                    }
                    String requestUrl = uriBuilder.build().toString();
                    Logger2 apiLogger = GlobalConfigApi.logger;
                    apiLogger.debug("request: " + requestUrl);
                    Request request = new Request.Builder().url(requestUrl).build();
                    FetchResult response;
                    // FirebasePerfOkHttpClient.execute performs the call synchronously, and
                    // try-with-resources closes the response on every path, including exceptions.
                    try (Response httpResponse = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                        // A 304 counts as not-modified only when a version tag was sent. Otherwise
                        // 304 is not a 2xx code and lands in the failure branch.
                        if (!TextUtils.isEmpty(lastVersionTag) && httpResponse.code() == 304) {
                            apiLogger.debug("Response Code 304. No Change");
                            response = new FetchResult();
                            response.notModified = true;
                        } else if (!httpResponse.isSuccessful()) {
                            apiLogger.error("isSuccessful is false", null);
                            ConfigEventReporter.getInstance().reportError("response isSuccessful is false");
                            response = null;
                        } else {
                            ResponseBody body = httpResponse.body();
                            if (body == null) {
                                apiLogger.error("Response Body is null", null);
                                ConfigEventReporter.getInstance().reportError("Response Body is null");
                                response = null;
                            } else {
                                String content = body.string();
                                apiLogger.debug("Content: " + content);
                                if (TextUtils.isEmpty(content)) {
                                    ConfigEventReporter.getInstance().reportError("Response Body is null");
                                    response = null;
                                } else if (!"success".equals(new JSONObject(content).optString("result"))) {
                                    apiLogger.error("Fetch js failed, content:" + content, null);
                                    ConfigEventReporter.getInstance().reportError("Fetch js failed.");
                                    response = null;
                                } else {
                                    response = new FetchResult();
                                    response.content = content;
                                    AnalyticsTracker.getInstance().sendEvent("get_js_config_success", null);
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        ConfigEventReporter.getInstance().reportError("Unknown error");
                        apiLogger.error(null, e);
                        response = null;
                    }

                    if (response != null) {
                        // The request time is recorded both for new content and for a 304, and
                        // each one starts a new interval.
                        long now = System.currentTimeMillis();
                        tag.setLong(context, "js_request_time_".concat(host), now);
                        if (!TextUtils.isEmpty(response.content)) {
                            try {
                                JSONObject configObject = new JSONObject(response.content);
                                assetReader.logger.debug("Get new valid js config: " + configObject);
                                String versionTag = configObject.optString("version_tag");
                                // The cache is overwritten only when the new config carries a
                                // version_tag, but the fresh content is used for this run either
                                // way.
                                if (!TextUtils.isEmpty(versionTag)) {
                                    assetReader.logger.debug("Get new valid js config. VersionTag: " + versionTag);
                                    String json2 = configObject.toString();
                                    tag.setString(context, "js_config_".concat(host), json2);
                                }
                                jsonConfig = response.content;
                            } catch (JSONException ex2) {
                                assetReader.logger.error((String)null, (Throwable)ex2);
                            }
                        } else if (response.notModified) {
                            assetReader.logger.debug("JsConfig no change");
                        }
                    }
                }

                // Parsing needs a non-empty data array. An empty or absent array leaves config
                // null and logs the parse failure below.
                if (!TextUtils.isEmpty(jsonConfig)) {
                    Logger2 parseLogger = MediaDetectorUtils.log;
                    parseLogger.debug("parseJsConfigData: " + jsonConfig);
                    JsConfig config = null;
                    try {
                        JSONObject configObject = new JSONObject(jsonConfig);
                        config = new JsConfig();
                        configObject.optString("version_tag");
                        JSONArray dataArray = configObject.optJSONArray("data");
                        if (dataArray == null || dataArray.length() <= 0) {
                            config = null;
                        } else {
                            ArrayList<JsConfigEntry> entryList = new ArrayList<>();
                            int length = dataArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject entryObject = dataArray.getJSONObject(i);
                                JsConfigEntry entry = new JsConfigEntry();
                                entry.regexp = entryObject.optString("regexp");
                                // Literal "null" text is treated as no pattern, which makes the
                                // entry apply to any URL.
                                if ("null".equals(entry.regexp)) {
                                    entry.regexp = null;
                                }
                                entry.jsContent = entryObject.optString("js_content");
                                entry.jsUrl = entryObject.optString("js_url");
                                entryList.add(entry);
                            }
                            config.entries = entryList.toArray(new JsConfigEntry[0]);
                        }
                    } catch (JSONException | NullPointerException e) {
                        parseLogger.error(null, e);
                    }

                    Logger2 jsLogger = assetReader.logger;
                    if (config != null && config.entries != null && config.entries.length != 0) {
                        JsConfigEntry[] dataArray = config.entries;
                        int length = dataArray.length;
                        int index;
                        for (index = 0; index < length; ++index) {
                            JsConfigEntry entry = dataArray[index];
                            if (!TextUtils.isEmpty(entry.regexp) && entry.regexp.length() > 2) {
                                try {
                                    if (!Pattern.compile(entry.regexp, 2).matcher(url).matches()) {
                                        jsLogger.debug("Not match. Regexp: " + entry.regexp + ", url:" + url);
                                        continue;
                                    }
                                } catch (Throwable ex) {
                                    jsLogger.error("Regex not valid: " + entry.regexp, (Throwable)null);
                                }
                            }

                            // Inline js_content takes priority over js_url, and the first usable
                            // entry ends the search.
                            if (!TextUtils.isEmpty(entry.jsContent)) {
                                specificJs = entry.jsContent;
                                break;
                            }

                            if (TextUtils.isEmpty(entry.jsUrl)) {
                                jsLogger.debug("no js_content or js_content_url");
                            } else {
                                // The script is downloaded to the cache. A null path means the
                                // download failed, and the loop moves on to the next entry.
                                String downloadPath = AndroidUtils.downloadToCache(entry.jsUrl, null);
                                if (downloadPath == null) {
                                    jsLogger.debug(new StringBuilder("Failed to download js content. JS Url: ").append(entry.jsUrl).toString());
                                } else {
                                    File jsFile = new File(downloadPath);
                                    // Once the file exists the loop stops even if reading returns
                                    // null. In that case specificJs is empty, so the bundled-asset
                                    // fallback below still runs.
                                    if (jsFile.exists()) {
                                        byte[] contentBytes = FileUtils.readBytes(jsFile);
                                        specificJs = contentBytes == null ? null : new String(contentBytes);
                                        break;
                                    }

                                    jsLogger.debug("Js content file doesn't exist");
                                }
                            }
                        }
                    } else
                        jsLogger.error("Failed to parse json config data", null);
                }
            }

            // Fall back to the scripts bundled in the assets
            if (TextUtils.isEmpty(specificJs)) {
                // The bundled scripts are keyed by domain, compared without regard to case; two
                // branches map two domains each to one shared script.
                if (host.equalsIgnoreCase("pornhub.com")) {
                    specificJs = assetReader.readAsset("js/pornhub.js");
                } else if (host.equalsIgnoreCase("vimeo.com")) {
                    specificJs = assetReader.readAsset("js/vimeo.js");
                } else if (host.equalsIgnoreCase("xvideos.com")) {
                    specificJs = assetReader.readAsset("js/xvideo.js");
                } else if (host.equalsIgnoreCase("twitter.com")) {
                    specificJs = assetReader.readAsset("js/twitter.js");
                } else if (host.equalsIgnoreCase("dailymotion.com")) {
                    specificJs = assetReader.readAsset("js/dailymotion.js");
                } else if (host.equalsIgnoreCase("xnxx.com")) {
                    specificJs = assetReader.readAsset("js/xnxx.js");
                } else if (host.equalsIgnoreCase("youporn.com")) {
                    specificJs = assetReader.readAsset("js/youporn.js");
                } else if (host.equalsIgnoreCase("vjav.com") || host.equalsIgnoreCase("txxx.com")) {
                    specificJs = assetReader.readAsset("js/vjav&txxx.js");
                } else if (host.equalsIgnoreCase("mjw21.com")) {
                    specificJs = assetReader.readAsset("js/mjw.js");
                } else if (host.equalsIgnoreCase("iesdouyin.com") || host.equalsIgnoreCase("douyin.com")) {
                    specificJs = assetReader.readAsset("js/douyin.js");
                } else if (host.equalsIgnoreCase("instagram.com")) {
                    specificJs = assetReader.readAsset("js/instagram.js");
                } else if (host.equalsIgnoreCase("facebook.com")) {
                    specificJs = assetReader.readAsset("js/facebook.js");
                } else if (host.equalsIgnoreCase("tiktok.com")) {
                    specificJs = assetReader.readAsset("js/tiktok.js");
                } else {
                    // Any other domain gets no specific script, which selects the common script.
                    specificJs = null;
                }
            }
        }

        // Both branches rewrite console logging through the injector before posting. Both post
        // through AppContext.runOnUiThread because a WebView must be used from the UI thread.
        if (specificJs != null) {
            String specificScript = injector.rewriteConsoleLog(specificJs);
            if (webView != null) {
                AppContext.runOnUiThread(new JsDispatchRunnable(
                        webView, injector, specificScript));
            }
        } else {
            MediaDetector.logger.debug("No specific js: " + url);
            AssetReader commonReader = injector.detectConfig;
            // A common script stored under common_js overrides the bundled js/common.js, and an
            // empty stored value falls back to the asset.
            String commonJs = DetectModuleConfig.detectModulesTag.getString(commonReader.context, "common_js", null);
            String commonScript = injector.rewriteConsoleLog(
                    TextUtils.isEmpty(commonJs) ? commonReader.readAsset("js/common.js") : commonJs);
            if (webView != null) {
                AppContext.runOnUiThread(new p_2(
                        webView, injector, commonScript));
            }
        }
    }
}

/*
 * Runs one deferred action chosen by an integer id, and most branches work on a target object
 * passed in at construction and cast to the type that branch expects. The branches resume ad
 * loading after the network returns, fetch and cache the global detector config and its shared
 * script, show an interstitial before results, animate a task result header into place, clear
 * browser history, or switch a cleaner screen's view state. The fetch branch makes blocking
 * network calls, so this runnable must run off the main thread when it is given that id.
 */
package app.ads5;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;


import app.base.AdBaseActivity;
import app.cleaner.result.ResultAnimListener;
import app.cleaner.result.TaskResultFragment;
import app.config2.ConfigLog;
import app.config2.JsConfigManager;
import app.config2.MediaDetectorUtils;
import app.config2.api.GlobalConfigApi;
import app.config2.model.FetchResult;
import app.config2.util.ConfigEventReporter;
import app.core3.AppContext;
import app.core3.HttpClientProvider;
import app.core3.LogTag;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.ui.listener4.DelegatingListener;

import analytics.AnalyticsTracker;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.HashSet;

import detector.GlobalJsConfig;
import module.DetectModuleConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRunnable implements Runnable {

    /**
     * Picks the branch in run: ids 0, 4, 5, 6 and 8 have their own case, and every other value
     * falls to the default branch.
     */
    public final int actionId;
    /**
     * Cast in run to JsConfigManager for 4, AdBaseActivity for 5, TaskResultFragment for 6,
     * WebBrowserHistoryPresenter for 8 and WhatsAppCleanerMainActivity otherwise; a mismatch
     * throws ClassCastException, and branch 0 ignores it.
     */
    public final Object target;

    public ActionRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0: {
                // The network is back (posted from AdsManager's network callback): ad loads start
                // again, unless loading waits for the app to come to the foreground.
                AdsManager adsManager = AdsManager.getInstance();
                // The null check on config comes before backgroundLoading is read, so a missing
                // config skips loading instead of throwing.
                if (adsManager.initialized && !adsManager.autoLoadDisabled && adsManager.config != null
                        && (adsManager.config.backgroundLoading || AdsAppStateController.isAppInForeground())) {
                    AdsManager.logger.debug("Resume ads loading");
                    adsManager.loadAds();
                }
                return;
            }
            // Kinds 1 to 3 ran AppLovin and ironSource SDK internals that no app code builds this
            // runnable for; they are gone.
            case 4: {
                JsConfigManager manager = (JsConfigManager) this.target;
                Application application = AppContext.application;
                // The version tag of the config stored by an earlier run is read first; an empty
                // store or an unparsable entry leaves it null, so the request goes out without
                // last_version_tag and asks for the full config.
                String cachedConfig = DetectModuleConfig.detectModulesTag.getString(application, "global_config", null);
                String lastVersionTag;
                GlobalJsConfig cachedParsed;
                if (!TextUtils.isEmpty(cachedConfig) && (cachedParsed = MediaDetectorUtils.parseGlobalConfig(cachedConfig)) != null) {
                    lastVersionTag = cachedParsed.versionTag;
                } else {
                    lastVersionTag = null;
                }
                GlobalConfigApi api = manager.configRepository.api;
                OkHttpClient client = HttpClientProvider.getClient();
                Uri.Builder builder = Uri.parse(api.host("https://beta-host.example",
                        "https://main-host.example").concat("/api/v1/global_config")).buildUpon();
                if (!TextUtils.isEmpty(lastVersionTag)) {
                    builder.appendQueryParameter("last_version_tag", lastVersionTag);
                }
                String url = builder.build().toString();
                Logger2 apiLogger = GlobalConfigApi.logger;
                apiLogger.d("request: " + url);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                FetchResult result = null;
                // The call is blocking, and try-with-resources closes the response on every path,
                // including when body.string() or JSON parsing throws.
                try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                    // A 304 counts as not modified only when a tag was sent; without a tag a 304
                    // is not a 2xx code, so it takes the failure branch below and result stays
                    // null.
                    if (TextUtils.isEmpty(lastVersionTag) || response.code() != 304) {
                        if (!response.isSuccessful()) {
                            apiLogger.e("Global. response failed.", null);
                            ConfigEventReporter.getInstance().reportError("Global. response failed.");
                        } else {
                            ResponseBody body = response.body();
                            if (body == null) {
                                apiLogger.e("Global. Response Body is null", null);
                                ConfigEventReporter.getInstance().reportError("Global. Response Body is null");
                            } else {
                                String content = body.string();
                                apiLogger.d("Content: " + content);
                                // The body must be a JSON object whose result field equals
                                // success; anything else is reported and ignored, and text that is
                                // not JSON throws a JSONException that is caught below.
                                if (!"success".equals(new JSONObject(content).optString("result"))) {
                                    apiLogger.e("Fetch global config failed:" + content, null);
                                    ConfigEventReporter.getInstance().reportError("Fetch global config failed");
                                } else {
                                    result = new FetchResult();
                                    result.content = content;
                                    ConfigEventReporter.getInstance();
                                    AnalyticsTracker.getInstance().sendEvent("get_js_config_success", null);
                                }
                            }
                        }
                    } else {
                        apiLogger.d("Response Code 304. No Change");
                        result = new FetchResult();
                        result.notModified = true;
                    }
                } catch (IOException | JSONException e) {
                    ConfigEventReporter reporter = ConfigEventReporter.getInstance();
                    String message = !TextUtils.isEmpty(e.toString()) ? e.toString() : "Unknown error";
                    reporter.reportError(message);
                    apiLogger.e(null, e);
                }
                // Null means the request failed, content means a new config, and notModified means
                // the stored copy is current; the success path always sets content from a parsed
                // JSON body, so the final else needs a result with neither set.
                if (result == null) {
                    ConfigLog.log.d("Failed to get white list");
                } else if (!TextUtils.isEmpty(result.content)) {
                    String config = result.content;
                    GlobalJsConfig parsed = MediaDetectorUtils.parseGlobalConfig(config);
                    // A config that parses to null is logged and dropped, which leaves the stored
                    // config, the detected-module set and common_js as they were.
                    if (parsed == null) {
                        ConfigLog.log.e("Failed to parse whitelist data. " + config, null);
                    } else {
                        // Clears the manager's parsed copy so the old config is not kept beside
                        // the newly stored one.
                        manager.cachedGlobalConfig = null;
                        ConfigLog.log.debug("new globalConfig data fetched, globalConfig: " + config);
                        LogTag store = DetectModuleConfig.detectModulesTag;
                        store.setString(AppContext.application, "global_config", config);
                        HashSet whitelistCache = DetectModuleConfig.detectedModules;
                        // detectedModules is a shared static set, so it is cleared under its own
                        // lock, and entries from the old config do not carry over.
                        synchronized (whitelistCache) {
                            whitelistCache.clear();
                        }
                        // Inline script content wins over a URL, and each store of common_js is
                        // paired with common_js_request_time set to the current wall-clock millis.
                        if (!TextUtils.isEmpty(parsed.commonJsContent)) {
                            store.setString(AppContext.application, "common_js", parsed.commonJsContent);
                            store.setLong(AppContext.application, "common_js_request_time", System.currentTimeMillis());
                        } else if (!TextUtils.isEmpty(parsed.commonJsUrl)) {
                            // No inline script: download it from the given URL
                            String commonJsUrl = parsed.commonJsUrl;
                            Logger2 utilsLogger = AndroidUtils.logger;
                            utilsLogger.d("==> fetchContent, url: " + commonJsUrl);
                            OkHttpClient contentClient = HttpClientProvider.getClient();
                            Request.Builder contentRequestBuilder = new Request.Builder();
                            contentRequestBuilder.url(commonJsUrl);
                            Request contentRequest = contentRequestBuilder.build();
                            String commonJs = null;
                            try (Response response = FirebasePerfOkHttpClient.execute(contentClient.newCall(contentRequest))) {
                                utilsLogger.d("fetchContent: ".concat(commonJsUrl));
                                if (!response.isSuccessful()) {
                                    utilsLogger.e("isSuccessful is false", null);
                                } else {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        commonJs = body.string();
                                    } else {
                                        utilsLogger.e("Response Body is null", null);
                                    }
                                }
                            } catch (IOException e) {
                                utilsLogger.e(null, e);
                            }
                            // A failed or empty download stores nothing, so the previous common_js
                            // and its timestamp stay in place.
                            if (!TextUtils.isEmpty(commonJs)) {
                                store.setString(AppContext.application, "common_js", commonJs);
                                store.setLong(AppContext.application, "common_js_request_time", System.currentTimeMillis());
                            }
                        }
                    }
                } else if (result.notModified) {
                    ConfigLog.log.d("no change for the white list");
                } else {
                    ConfigLog.log.d("Fetch global config failed.");
                }
                return;
            }
            case 5: {
                // The antivirus result was held back while the state was saved (see
                // ActivityDispatchRunnable): now resumed, the interstitial comes first and the
                // results follow it.
                AdBaseActivity activity = (AdBaseActivity) this.target;
                // A finishing activity gets no interstitial and no results; the runnable just
                // ends.
                if (!activity.isFinishing()) {
                    activity.showInterstitialThen(new DelegatingListener(activity));
                }
                return;
            }
            case 6: {
                TaskResultFragment fragment = (TaskResultFragment) this.target;
                Context context = fragment.getContext();
                // A null context means the fragment is no longer attached, so no animation is
                // built.
                if (context != null) {
                    int[] location = new int[2];
                    // The final result icon's window coordinates give the end point for the moving
                    // transition icon.
                    fragment.resultIcon.getLocationInWindow(location);
                    View iconView = fragment.transitionIcon;
                    ObjectAnimator iconXAnimator = ObjectAnimator.ofFloat(iconView, View.X, iconView.getX(), location[0]);
                    // The end Y is the window Y less the status-bar height: for a window Y of 300
                    // and a bar of 72 px, the icon ends at Y 228.
                    ObjectAnimator iconYAnimator = ObjectAnimator.ofFloat(iconView, View.Y, iconView.getY(),
                            location[1] - AndroidUtils.getStatusBarHeight(context));
                    // The scale is the final width over the transition width, for example 96 / 192
                    // = 0.5; 0/0 gives NaN, which is replaced by 1 so the icon keeps its size.
                    float iconScale = (float) fragment.resultIcon.getWidth() / fragment.transitionIcon.getWidth();
                    if (Float.isNaN(iconScale)) {
                        iconScale = 1.0F;
                    }
                    ObjectAnimator iconScaleXAnimator = ObjectAnimator.ofFloat(fragment.transitionIcon, View.SCALE_X, iconScale);
                    ObjectAnimator iconScaleYAnimator = ObjectAnimator.ofFloat(fragment.transitionIcon, View.SCALE_Y, iconScale);
                    // The pivot sits at the top-left corner, so scaling shrinks the icon toward
                    // the point that View.X and View.Y animate to.
                    fragment.transitionIcon.setPivotX(0.0F);
                    fragment.transitionIcon.setPivotY(0.0F);
                    // SizeProperty animates the background's height from its current value to 115,
                    // alongside the icon moves.
                    ObjectAnimator headerHeightAnimator = ObjectAnimator.ofInt(fragment.transitionBg,
                            new TaskResultFragment.SizeProperty(Integer.class, "height"), fragment.transitionBg.getHeight(), 115);
                    View titleView = fragment.transitionMessage;
                    float titleStartY = titleView.getY();
                    int targetTop = location[1] - AndroidUtils.getStatusBarHeight(context);
                    // The message ends 44 dp below the same target top that the icon uses.
                    ObjectAnimator titleYAnimator = ObjectAnimator.ofFloat(titleView, View.Y, titleStartY,
                            DensityUtil.dpToPx(context, 44.0F) + targetTop);
                    float titleScale = (float) fragment.resultMessage.getWidth() / fragment.transitionMessage.getWidth();
                    if (Float.isNaN(titleScale)) {
                        titleScale = 1.0F;
                    }
                    ObjectAnimator titleScaleXAnimator = ObjectAnimator.ofFloat(fragment.transitionMessage, View.SCALE_X, titleScale);
                    ObjectAnimator titleScaleYAnimator = ObjectAnimator.ofFloat(fragment.transitionMessage, View.SCALE_Y, titleScale);
                    // The pivot sits at the horizontal centre and the top edge, so the message
                    // shrinks toward its middle while its top follows the Y animation.
                    fragment.transitionMessage.setPivotX(fragment.transitionMessage.getWidth() / 2.0F);
                    fragment.transitionMessage.setPivotY(0.0F);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // All eight animators run in parallel over one 500 ms duration, and
                    // ResultAnimListener is given the fragment for the set's callbacks.
                    animatorSet.playTogether(iconXAnimator, iconYAnimator, iconScaleXAnimator, iconScaleYAnimator,
                            headerHeightAnimator, titleYAnimator, titleScaleXAnimator, titleScaleYAnimator);
                    animatorSet.setDuration(500L);
                    animatorSet.addListener(new ResultAnimListener(fragment));
                    animatorSet.start();
                }
                return;
            }
            // Kind 7 (speed test done) has no builder in the app: the speed test timer posts its own
            // runnable (app.task2.ActionRunnable).
            case 8: {
                // The history screen's Clear: every visit goes, then the (empty) list is loaded again.
                WebBrowserHistoryPresenter presenter = (WebBrowserHistoryPresenter) this.target;
                // A null where-clause deletes every row of browser_history, and the delete
                // finishes on this thread before showEmail is called with an empty string.
                presenter.settingsManager.historyDao.dbHelper.getWritableDatabase().delete("browser_history", null, null);
                presenter.showEmail("");
                return;
            }
            // Every id without its own case lands here, including 1 to 3 and 7, so the target must
            // then be a WhatsAppCleanerMainActivity.
            default: {
                // The preparing time is over: the scan view replaces the preparing animation.
                WhatsAppCleanerMainActivity activity = (WhatsAppCleanerMainActivity) this.target;
                activity.setViewState(2);
                return;
            }
        }
    }
}

package ora.lib.main.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.consent.UmpHelper;
import app.util.CleanTimeStore;
import app.core3.Logger2;
import debug.BundleUtils;
import logging.AppLogger;
import app.main.listener.LandingAppOpenTimer;
import app.playback.glue.DelegatingCallback;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.RemoteConfigManager2;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import app.perf.PerfTracer;

import com.velvotra.core.AdsManager;
import com.google.firebase.perf.metrics.Trace;

import download.notification.NotificationHelper;

import admodel.AdType;

import tasks.FinishAdRunnable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ora.lib.application.ApplicationDelegateManager;
import ora.lib.main.ui.view.LandingProgressBar;

/// LandingActivity — app splash entry screen.
///
/// Manages the loading sequence:
/// 1. Waits for remote config, then runs the consent (UMP) flow or starts ad loading directly.
/// 2. Shows a [LandingProgressBar] while an App Open ad is given time to load.
///
/// Afterwards the user is routed to:
/// - The main screen with the launching intent forwarded (notification, push, deep link), or
/// - The init engine screen on the very first launch, or
/// - The main screen.
public class LandingActivity extends BaseActivity<PresenterLifecycle> {

    public static final Logger2 log = new Logger2("LandingActivity");

    /// The intent this activity was last launched with.
    public Intent launchIntent;

    /// The source label passed through the `"from"` extra.
    public String fromSource;

    /// The current ad placement key (`"O_FirstOpen"` or `"O_AppStart"`).
    public String adPlacement;

    /**
     * Set before the load timer starts; a repeat call sees it and starts no second timer.
     */
    public volatile boolean isAdShowing = false;
    /**
     * While true, the ad path is skipped and routing happens at once.
     */
    public volatile boolean isAppOpenAdShown = false;

    // Intent routing flags ────────────────────────────────────────────────────

    /// `true` if the intent's data host is `"open.app.ace"`.
    public boolean fromAceHost;

    /// `true` if the launching intent should be forwarded to the main screen
    /// instead of running the normal start flow.
    public boolean isJumpActivity;

    /// Download task id from the `"download_task_id"` extra, or -1.
    public long downloadTaskId = -1L;

    // UI ──────────────────────────────────────────────────────────────────────

    public LandingProgressBar progressBar;

    // Internal ─────────────────────────────────────────────────────────────────

    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public LandingAppOpenTimer loadingTimer;

    /**
     * The first call runs consent; every later call goes straight to tryToShowAppOpenAd.
     */
    public boolean consentFlowStarted = false;

    // ─── Lifecycle ──────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        progressBar = findViewById(R.id.pb_loading);
        fromSource = getIntent().getStringExtra("from");
        downloadTaskId = getIntent().getLongExtra("download_task_id", -1);

        // launchIntent must be set before checkJumpIntent, which reads the history flag from this
        // field rather than from its argument.
        launchIntent = getIntent();
        checkJumpIntent(launchIntent);
        log.info("check jump onCreate, isJumpActivity: " + isJumpActivity);

        if (fromSource != null) {
            NotificationHelper.dismissNotificationFrom(this, fromSource);
        }
        if ("from_single_download_failed_notification".equals(fromSource)) {
            // Notification ids for failed downloads are the task id plus 2000, e.g. task 5 gives
            // 2005; the cast keeps only the low 32 bits, and a missing id (-1) gives 1999.
            NotificationHelper.dismissNotification((int) (downloadTaskId + 2000L), this);
        }

        SharedPreferences pref = this.getSharedPreferences("main", MODE_PRIVATE);
        // A missing preferences file counts as a first launch, the same as a launch count of 0.
        if (pref == null || pref.getInt("launch_times", 0) == 0) {
            adPlacement = "O_FirstOpen";
        } else {
            adPlacement = "O_AppStart";
        }
        AdsManager.getInstance().notifyAdPrepared(AdType.AppOpen, adPlacement);

        // Registered as enabled, so back presses are swallowed for the whole life of this screen.
        this.getOnBackPressedDispatcher().addCallback(this, new LandingBackPressCallback(true));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced before checkJumpIntent for the same reason as in onCreate.
        launchIntent = intent;

        fromSource = intent.getStringExtra("from");
        downloadTaskId = intent.getLongExtra("download_task_id", -1);
        checkJumpIntent(launchIntent);
        log.info("check jump onNewIntent, isJumpActivity: " + isJumpActivity);

        if (fromSource != null) {
            NotificationHelper.dismissNotificationFrom(this, fromSource);
        }
        if ("from_single_download_failed_notification".equals(fromSource)) {
            NotificationHelper.dismissNotification((int) (downloadTaskId + 2000L), this);
        }
    }

    @Override
    public final void onPause() {
        // The listener is removed under the list's own lock, so a config arriving while paused
        // cannot start the consent flow; onResume registers it again.
        RemoteConfigManager2 configManager = RemoteConfigManager2.getInstance();
        synchronized (configManager.listeners) {
            configManager.listeners.remove(remoteConfigListener);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // When config is already ready, the flow is started directly instead of waiting on the
        // listener.
        if (RemoteConfigManager2.getInstance().ready) {
            log.info("Remote config is already ready");
            startConsentAndAds();
        } else {
            RemoteConfigManager2.getInstance().addListener(remoteConfigListener);
        }
    }

    // ─── Remote Config Listener ──────────────────────────────────────────────

    public final RemoteConfigManager2.StateListener remoteConfigListener = new RemoteConfigManager2.StateListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            // onStop is the config-ready signal here; onStart does nothing.
            log.info("==> onRemoteConfigReady");
            startConsentAndAds();
        }
    };

    // ─── Post-Ad Callback ───────────────────────────────────────────────────

    /// Continues after the App Open ad step: forwards the launching intent or starts
    /// the next screen, then finishes this activity.
    public static void finishAfterAd(LandingActivity activity) {
        log.info("==> afterShowAppOpenAd");

        // Once finishing, a repeated call routes nowhere, so the next screen is started at most
        // once.
        if (!activity.isFinishing()) {
            if (activity.isJumpActivity) {
                activity.forwardIntent(activity.launchIntent);
            } else {
                activity.startNextScreen();
            }
            activity.finish();
        }
    }

    // ─── Intent Routing ────────────────────────────────────────────────────

    /// Analyses the launching intent:
    ///
    /// - `fromAceHost = true` — the intent's data host is `"open.app.ace"`.
    /// - `isJumpActivity = true` — `fromAceHost`, the `"jump_feature"` action, a launcher alias
    ///   component, a push message or the single download complete notification.
    ///
    /// Intents relaunched from history clear both flags.
    public final void checkJumpIntent(Intent intent) {
        // A relaunch from recents clears both flags, so an old deep link or notification is not
        // routed again.
        if ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            fromAceHost = false;
            isJumpActivity = false;
            return;
        }

        // A null intent leaves every check false.
        Uri data = intent != null ? intent.getData() : null;
        fromAceHost = data != null && "open.app.ace".equalsIgnoreCase(data.getHost());
        isJumpActivity = fromAceHost
                || (intent != null && "jump_feature".equals(intent.getAction()))
                || (intent != null && intent.getComponent() != null
                        && intent.getComponent().getShortClassName().startsWith("ora.lib.alias"))
                || (intent != null && !TextUtils.isEmpty(intent.getStringExtra("google.message_id")))
                || (intent != null && "from_download_single_complete_notification".equals(intent.getStringExtra("from")));
    }

    // ─── Ad Loading ───────────────────────────────────────────────────────

    /// Decides whether to wait for an App Open ad or proceed directly to the next screen.
    ///
    /// The decision is based on three factors:
    /// 1. `"IsAppOpenAdEnabled"` remote config must be `true`.
    /// 2. At least one launch must have occurred, OR `"ShowAppOpenForFirstOpen"` must be `true`.
    /// 3. [AdsManager] must report the App Open placement as ready.
    ///
    /// If conditions are met: shows the progress bar and starts a timer bounding the ad load time.
    /// If conditions are NOT met: forwards a jump intent right away, otherwise shows a 2-second
    /// progress bar and then proceeds.
    public final void tryToShowAppOpenAd() {
        if (!isAppOpenAdShown) {
            if (RemoteConfigManager2.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true)) {
                SharedPreferences sp = this.getSharedPreferences("main", MODE_PRIVATE);
                // && binds tighter than ||, so this passes when there was an earlier launch or the
                // remote flag is on, even with null preferences.
                if (sp != null && sp.getInt("launch_times", 0) > 0
                        || RemoteConfigManager2.getInstance().getBoolean("ads", "ShowAppOpenForFirstOpen", true)) {

                    if (AdsManager.getInstance().isAdReady(AdType.AppOpen, adPlacement)) {
                        // The bar is shown before the isAdShowing check, so a repeat call keeps it
                        // visible and returns without a second timer.
                        progressBar.setVisibility(View.VISIBLE);
                        if (isAdShowing) {
                            return;
                        }
                        isAdShowing = true;
                        log.info("==> tryToShowAppOpenAd");
                        PerfTracer.getInstance();
                        SharedPreferences mainPrefs = this.getSharedPreferences("main", MODE_PRIVATE);
                        // The trace name tells first-launch loads apart from later cold starts.
                        Trace fsTrace = Trace.create(mainPrefs == null || (mainPrefs.getInt("launch_times", 0) == 0) ? "LoadAppOpenOfFirstOpen" : "LoadAppOpenOfColdStart");
                        long adLoadTimeout;
                        // Timeouts are in milliseconds; the defaults are 10000 for the ace host
                        // and 8000 otherwise.
                        if (fromAceHost) {
                            adLoadTimeout = RemoteConfigManager2.getInstance().getLong(10000L, "ads", "LoadAppOpenAdDurationOfAce_V2");
                        } else {
                            adLoadTimeout = RemoteConfigManager2.getInstance().getLong(8000L, "ads", "LoadAppOpenAdDurationOfColdStart");
                        }

                        // The bar moves to 80 over the whole timeout, e.g. 8000 ms, leaving room
                        // for the ad result.
                        progressBar.animateTo(80, adLoadTimeout, null);
                        loadingTimer = new LandingAppOpenTimer(this, adLoadTimeout, fsTrace);

                        // The trace starts just before the timer so it measures the bounded wait.
                        fsTrace.start();
                        loadingTimer.start();
                        return;
                    }
                }
            }
        }

        log.info("No need to show ad");

        // Jump intents skip the 2-second delay and are forwarded at once.
        if (isJumpActivity) {
            forwardIntent(launchIntent);
            this.finish();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The bar reaches 100 over 2000 ms and the runnable is posted with the same delay, so
            // both end together.
            progressBar.animateTo(100, 2000, null);
            handler.postDelayed(new FinishAdRunnable(this, 4), 2000);
        }
    }

    // ─── Post-Ad Navigation ─────────────────────────────────────────────────

    /// Routes the user to the next screen:
    ///
    /// - If `"should_show_init_engine"` is `true` and this is the first launch:
    ///   starts the init engine screen, then clears that flag and marks the agreement as agreed.
    /// - Else: starts the main screen.
    public final void startNextScreen() {
        CleanTimeStore prefs = CleanTimeStore.instance;
        // The defaults (true and 0) send a fresh install to the init engine screen.
        if (prefs.getBoolean(this, "should_show_init_engine", true) && prefs.getInt(this, 0, "launch_times") == 0) {
            Intent intent = new Intent(this, ApplicationDelegateManager.instance.activityConfig.initEngineActivity);
            startActivity(intent);
            // These flags change only on the init engine path, after that screen is started.
            prefs.putBoolean(this, "should_show_init_engine", false);
            prefs.putBoolean(this, "is_agreement_agreed", true);
        } else {
            Intent intent = new Intent(this, ApplicationDelegateManager.instance.activityConfig.picturePickerActivity);
            startActivity(intent);
        }
        // The fade applies to whichever screen was just started.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // ─── Helpers ───────────────────────────────────────────────────────────

    /// Starts the main screen with the original intent's action, data and component,
    /// its extras, and the routing extras copied over.
    public final void forwardIntent(Intent originalIntent) {
        Intent intent = new Intent(this, ApplicationDelegateManager.instance.activityConfig.picturePickerActivity);

        intent.setAction(originalIntent.getAction());
        intent.setData(originalIntent.getData());
        intent.putExtra("originalComponent", originalIntent.getComponent());
        // CLEAR_TOP reuses an existing main screen in the task and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All original extras are nested under "original_extra"; selected keys are also copied to
        // the top level below.
        intent.putExtra("original_extra", originalIntent.getExtras());

        // Debug output of the original extras
        BaseBundle extras = originalIntent.getExtras();
        Logger2 bundleLog = BundleUtils.log;
        if (extras == null) {
            bundleLog.info("bundle is null");
        } else {
            bundleLog.info("print bundle");
            for (String key : extras.keySet()) {
                // getString gives null for values that are not strings, so those keys log as null.
                bundleLog.info(key + ": " + extras.getString(key));
            }
        }

        String featureName = originalIntent.getStringExtra("from_ui");
        if (!TextUtils.isEmpty(featureName)) {
            intent.putExtra("from_ui", featureName);
        }

        String toFeature = originalIntent.getStringExtra("to_feature");
        if (!TextUtils.isEmpty(toFeature)) {
            intent.putExtra("to_feature", toFeature);
        }

        Bundle params = originalIntent.getBundleExtra("params");
        if (params != null) {
            intent.putExtra("params", params);
        }

        if (originalIntent.getStringExtra("from") != null) {
            intent.putExtra("from", originalIntent.getStringExtra("from"));
        }
        // Only positive task ids are copied; the -1 default and 0 are dropped.
        if (originalIntent.getLongExtra("download_task_id", -1) > 0) {
            intent.putExtra("download_task_id", originalIntent.getLongExtra("download_task_id", -1));
        }

        startActivity(intent);
    }

    public final void startConsentAndAds() {
        if (consentFlowStarted) {
            tryToShowAppOpenAd();
            return;
        }
        consentFlowStarted = true;

        // Consent is skipped only when UMP is not required and the test switch is off.
        if (!AppLogger.isUmpRequired(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("ad_config", MODE_PRIVATE);
            if (sharedPreferences == null || !sharedPreferences.getBoolean("is_test_ump_enabled", false)) {
                log.info("Ads ump is disabled, start loading directly");

                AnalyticsTracker.getInstance().notifySessionEnd();

                // The held activity is set before loading starts.
                AdsManager.getInstance().setHeldActivity(this);
                AdsManager.getInstance().startLoading();
                tryToShowAppOpenAd();
                return;
            }
        }

        RemoteConfigManager2 configManager = RemoteConfigManager2.getInstance();
        ConfigKey key = configManager.createPrefixedKey("ads", "UmpTest");
        String[] listStr = configManager.getStringArray(key, null);
        // Null when the remote list is absent, so no device id can match.
        Set<String> testIds = listStr == null ? null : new HashSet<>(Arrays.asList(listStr));

        boolean useLastConsent = RemoteConfigManager2.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
        SharedPreferences prefs = getSharedPreferences("th_ump_config", MODE_PRIVATE);
        if (prefs != null) {
            // Stored before handleUmp runs so the consent flow can read it.
            prefs.edit()
                    .putBoolean("use_last_consent_status_enabled", useLastConsent)
                    .apply();
        }

        // Consent debugging is on for the test switch or for listed test device ids
        boolean test = false;
        SharedPreferences cfg = getSharedPreferences("ad_config", MODE_PRIVATE);
        if (cfg != null && cfg.getBoolean("is_test_ump_enabled", false)) {
            test = true;
        } else if (testIds != null) {
            // The device's ANDROID_ID is matched against the remote test id list.
            String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (testIds.contains(androidID)) {
                test = true;
            }
        }
        // This static flag is set before handleUmp so it applies to this consent run.
        UmpHelper.isDebugEnabled = test;
        UmpHelper.handleUmp(this, new DelegatingCallback(this, 6));
    }

}

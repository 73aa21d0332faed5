/*
 * Runs the junk cleaning screen, from starting the clean to showing its result. start stores the
 * selected junk groups in DataCacheManager and passes cache sizes as extras. On a fresh launch
 * onCreate reads them back and hands them to the presenter's cleanJunk. The presenter answers
 * through onJunkCleaned, which shows the result at once when isActivityVisible is set and
 * otherwise posts a delayed task. showCleanResult sets the result text and resultItem, then plays
 * the completion animation. After an interstitial, onResumeAfterAd shows the result fragment built
 * from resultItem. A banner ad is created only when one is ready and follows the activity's pause,
 * resume and destroy.
 */
package ora.lib.junkclean.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import admodel.AdType;

import analytics.AnalyticsTracker;

import app.base.AdBaseActivity;

import mvp.PresenterBinding;

import browser.web.file.ora.R;

import cleancontract.CleanJunkPresenterContract;
import cleancontract.CleanJunkViewContract;


import com.applovin.impl.adview.v_2;
import com.applovin.impl.sdk.z_2;
import com.applovin.impl.vd_2;

import compat.ColorResolver;

import app.junk.MireRiaGroups;

import app.mireria.listeners.JunkCleaningCallback;

import app.core3.Logger2;

import notification.NotificationReminder;

import ora.lib.common.ui.view.MaskingView;
import ora.lib.junkclean.ui.presenter.CleanJunkPresenter;
import ora.lib.junkclean.ui.view.JunkCleaningView;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import display.model.NamedItem;
import display.model.ServiceHolder;

import app.ads5.AnalyticsScreen;

import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.SizeFormatter;
import com.velvotra.core.AdsManager;

@PresenterBinding(CleanJunkPresenter.class)
public class CleanJunkActivity extends AdBaseActivity<CleanJunkPresenterContract> implements CleanJunkViewContract, AnalyticsScreen {
    public static final Logger2 LOG7 = new Logger2("CleanJunkActivity");
    /**
     * Runs delayed tasks on the main thread; onDestroy clears all of them, so none runs on a
     * destroyed activity.
     */
    public final Handler handler5 = new Handler(Looper.getMainLooper());
    public final NamedItem cleanTracker = new NamedItem("N_TR_MireRia");
    /**
     * Bytes reported by the presenter; stays 0 until onJunkCleaned, which makes showCleanResult
     * use the generic text.
     */
    public long junkCleaned = 0;
    public AdsManager.BannerAd2 bannerAd;
    public RelativeLayout bannerAdContainer;
    public RelativeLayout bannerAdPlaceholder;
    public RelativeLayout mainLayout;
    /**
     * Gate read in onJunkCleaned: when false, the result is deferred through a 200 ms delayed post
     * instead of shown directly.
     */
    public boolean isActivityVisible = false;
    public JunkCleaningView junkCleaningView;
    public TaskCompleteAnimView taskCompleteView;
    public ImageView okIcon;
    public TextView resultText;

    /**
     * When the completion animation ends it hides that view, shows the ok icon, then runs a
     * follow-up task after 500 ms.
     */
    public final TaskCompleteAnimView.TaskCompleteListener taskCompleteListener = new TaskCompleteAnimView.TaskCompleteListener() {
        @Override
        public final void onAnimationEnd(TaskCompleteAnimView taskCompleteAnimView) {
            taskCompleteAnimView.setVisibility(View.INVISIBLE);
            okIcon.setVisibility(View.VISIBLE);
            handler5.postDelayed(new vd_2(CleanJunkActivity.this, 2), 500);
        }
    };
    /**
     * Null until showCleanResult runs; onResumeAfterAd reads it, so that method must have run
     * first.
     */
    public ServiceHolder resultItem;

    @Override
    public final String getInterstitialPlacementOnBack() {
        return "I_TRA_MireRia";
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return "I_TRB_MireRia";
    }

    @Override
    public final void onResumeAfterAd() {
        showResultFragment(1, R.id.main, resultItem, cleanTracker, okIcon, 500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_junk);

        // These placement names must match the ones returned by the two getInterstitialPlacement
        // methods and the banner checks below.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TRB_MireRia");
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TRA_MireRia");
        AdsManager.getInstance().notifyAdPrepared(AdType.Banner, "B_JunkCleaning");

        junkCleaningView = findViewById(R.id.junk_cleaning);
        mainLayout = findViewById(R.id.main);
        taskCompleteView = findViewById(R.id.task_complete_anim_view);
        okIcon = findViewById(R.id.iv_ok);
        resultText = findViewById(R.id.tv_clean_result);
        if (taskCompleteView != null) {
            taskCompleteView.setTaskCompleteAnimViewListener(taskCompleteListener);
        }
        MaskingView maskingView = (MaskingView) findViewById(R.id.masking_view);
        JunkCleaningCallback cleaningCallback = new JunkCleaningCallback(this);
        // The cleaning view drives the masking view through maskingCallback and reports its own
        // progress through cleaningCallback.
        junkCleaningView.maskingView = maskingView;
        maskingView.setCallback(junkCleaningView.maskingCallback);
        junkCleaningView.callback = cleaningCallback;
        bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = findViewById(R.id.v_banner_ad_placeholder);
        // With no banner ready, the container keeps its space as INVISIBLE while the placeholder
        // is removed with GONE.
        if (!AdsManager.getInstance().isAdReady(AdType.Banner, "B_JunkCleaning")) {
            bannerAdContainer.setVisibility(View.INVISIBLE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        }
        // Only a fresh launch starts cleaning or creates a banner; on recreation from saved state
        // neither happens again.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("no_need_to_clean_junk", false)) {
                mainLayout.setBackgroundColor(ColorResolver.getColor(this, R.color.colorPrimary));
                bannerAdContainer.setVisibility(View.INVISIBLE);
                showCleanResult(true);
            } else {
                // The selection comes from the cache entry written by start under the same key.
                MireRiaGroups selection = (MireRiaGroups)
                        DataCacheManager.getInstance().get("junk_clean://selected_junk_items");
                mainLayout.setBackgroundColor(0);
                // Both extras default to 0 when absent, for example when launched through
                // startWithoutCleaning.
                long appCacheCleanTask = getIntent().getLongExtra("app_cache_to_clean", 0);
                long earlierCleaned = getIntent().getLongExtra("app_cache_cleaned", 0);
                presenterDelegate.getPresenter().cleanJunk(selection, appCacheCleanTask, earlierCleaned);
                if (AdsManager.getInstance().isAdReady(AdType.Banner, "B_JunkCleaning")) {
                    bannerAd = AdsManager.getInstance().createBannerAd(this, bannerAdContainer, "B_JunkCleaning", new AdsManager.BannerAdShowListener() {
                        @Override
                        public final void onAdShowed() {
                            bannerAdPlaceholder.setVisibility(View.GONE);
                            bannerAdContainer.setBackgroundColor(ColorResolver.getColor(CleanJunkActivity.this, R.color.banner_ad_placeholder_bg));
                        }
                    });
                }
            }
        }
        // Runs on every create, including recreation.
        NotificationReminder.getInstance(this).cancelNotification(180813);
    }

    @Override
    public final void startJunkAnimation() {
        // Posted to the view so it runs after the view's pending layout work on the main thread.
        junkCleaningView.post(new v_2(junkCleaningView, 9));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onDestroy() {
        handler5.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onJunkCleaned(long junkCleaned) {
        // Called by the presenter with the total cleaned size in bytes.
        LOG7.info("==> showCleanJunkComplete, junkCleaned: " + junkCleaned + " bytes");
        this.junkCleaned = junkCleaned;
        if (isActivityVisible) {
            showCleanResult(false);
        } else {
            // Deferred path used while the activity is not marked visible; the delayed task is
            // dropped if onDestroy runs first.
            handler5.postDelayed(new z_2(this, 4), 200);
        }
        AnalyticsTracker.getInstance().trackEvent("clean_junk", null);
    }

    /**
     * Chooses among three texts. With noNeedToCleanJunk set, the cleaning view is hidden and the
     * generic text is shown. With a positive junkCleaned, the formatted size is shown. Otherwise
     * the generic text is shown. Each branch builds a matching resultItem for the later result
     * fragment.
     */
    public final void showCleanResult(boolean noNeedToCleanJunk) {
        AndroidUtils.setLightStatusBar(getWindow(), false);
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.colorPrimary));
        long cleanTime = System.currentTimeMillis();
        // The last clean time is stored in every branch, including when nothing was cleaned.
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_clean_junk_time", cleanTime);
            editor.apply();
        }
        if (noNeedToCleanJunk) {
            junkCleaningView.setVisibility(View.GONE);
            resultText.setText(R.string.text_cache_is_removed);
            resultText.setVisibility(View.VISIBLE);
            resultItem = new ServiceHolder(getString(R.string.title_cache_remove), getString(R.string.text_cache_is_removed));
        } else if (this.junkCleaned > 0) {
            // Example: a junkCleaned value in bytes is formatted by SizeFormatter and inserted
            // into text_cache_removed_size.
            String finalText = getString(R.string.text_cache_removed_size, SizeFormatter.format(1, this.junkCleaned));
            resultText.setText(finalText);
            resultText.setVisibility(View.VISIBLE);
            resultItem = new ServiceHolder(getString(R.string.title_cache_remove), finalText);
        } else {
            resultText.setText(R.string.text_cache_is_removed);
            resultText.setVisibility(View.VISIBLE);
            resultItem = new ServiceHolder(getString(R.string.title_cache_remove), getString(R.string.text_cache_is_removed));
        }
        taskCompleteView.setVisibility(View.VISIBLE);
        // The taskCompleteListener registered in onCreate picks up from here when this animation
        // ends.
        taskCompleteView.playCompleteAnimation();
    }

    public static void start(Activity activity, MireRiaGroups junkSelection, long appCacheToClean, long appCacheCleaned) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        // The selection travels through DataCacheManager rather than the intent, so the intent
        // carries only the two long values.
        DataCacheManager.getInstance().put(junkSelection, "junk_clean://selected_junk_items");
        intent.putExtra("app_cache_to_clean", appCacheToClean);
        intent.putExtra("app_cache_cleaned", appCacheCleaned);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the activity transition.
        activity.overridePendingTransition(0, 0);
    }

    public static void startWithoutCleaning(Activity activity) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        // No selection is stored; onCreate sees this flag and goes straight to
        // showCleanResult(true).
        intent.putExtra("no_need_to_clean_junk", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}

package app.ads3;

import android.media.AudioManager;
import android.view.View;


import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.checker.PermissionChecker;
import app.core3.AppContext;
import app.dispatch3.AppStartAdTimeoutRunnable;
import app.permission.PermissionHelper;
import app.player.PlayerListener.ManagerCallback;
import app.player.floating.FloatingControls;
import app.player.floating.FloatingPlayerHost;
import app.player.floating.FloatingPlayerPresenter;
import app.ratedialog.RateStarsDialogFragment;
import app.utils.CountRangeUtils;

import browser.home.HomeTabListener;

import com.velvotra.core.AdsManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.moloco.sdk.publisher.NativeAd;
import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import gam.mediation.CallbackForwarder;

import home.news.NewsFeedAdapter;

import java.util.HashMap;
import java.util.HashSet;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

/**
 * One listener class serves many unrelated views. The target's type must match the action, or the
 * cast throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // The action index selects which target's click handling runs.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // nativeAd stays null until creation succeeds, so a click before that does
                // nothing.
                NativeAd nativeAd = ((AppConfig) this.target).nativeAd;
                if (nativeAd != null) {
                    nativeAd.handleGeneralAdClick();
                }
                break;
            case 1:
                StyledPlayerControlView.TextTrackSelectionAdapter adapter = (StyledPlayerControlView.TextTrackSelectionAdapter) target;
                StyledPlayerControlView playerControlView = adapter.this$0$;
                Player player = playerControlView.h0;
                // With no player, or when command 29 is unavailable, the menu stays open and
                // nothing changes.
                if (player == null || !player.isCommandAvailable(29)) {
                    return;
                }
                TrackSelectionParameters trackSelectionParameters = playerControlView.h0.getTrackSelectionParameters();
                // The new parameters are built from the current ones, so other track settings
                // carry over.
                playerControlView.h0.setTrackSelectionParameters(trackSelectionParameters.a().b(3).e().a());
                playerControlView.k.dismiss();
                break;
            case 2:
                ((WeatherDeveloperActivity) target).showJsonInputDialog(new CallbackForwarder((WeatherDeveloperActivity) target));
                break;
            case 3:
                FloatingVideoWidgetController floatingVideoWidgetController = (FloatingVideoWidgetController) target;
                FloatingPlayerPresenter floatingPlayerPresenter = ((FloatingPlayerHost) floatingVideoWidgetController.floatingWindow).this$0;
                AudioManager audioManager = floatingPlayerPresenter.audioManager;
                // Stream 3 is STREAM_MUSIC. Its volume is saved in previousVolume before being set
                // to 0.
                floatingPlayerPresenter.previousVolume = audioManager.getStreamVolume(3);
                audioManager.setStreamVolume(3, 0, 0);
                ManagerCallback listener = floatingPlayerPresenter.manager;
                if (listener != null) {
                    ((FloatingControls) listener).onStop();
                }
                floatingPlayerPresenter.applyFullscreen(false);
                // 8 is GONE and 0 is VISIBLE, so only the muted button is left showing.
                floatingVideoWidgetController.unmutedButton.setVisibility(8);
                floatingVideoWidgetController.mutedButton.setVisibility(0);
                AnalyticsTracker.getInstance().trackEvent("click_mute_button_in_float", EventParams.of("result", "mute"));
                break;
            case 4:
                ((FileViewActivity) target).getOnBackPressedDispatcher().b();
                break;
            case 5:
                ((BrowserMainActivity.HomeActionCallback) ((HomeTabListener) ((NewsFeedAdapter.HeaderViewHolder) this.target).this$0.listener).this$0.homeActionCallback).onPrimaryActionClicked();
                break;
            case 6:
                ((RateStarsDialogFragment) target).onRatingSelected(((RateStarsDialogFragment) target).selectedRating);
                break;
            case 7:
                RecentAppMainActivity recentAppActivity = (RecentAppMainActivity) target;
                // Request code 273 identifies the usage-access result when it comes back.
                PermissionHelper.requestUsageStatsAccess(recentAppActivity, 273, true);
                AdsManager.getInstance().getClass();
                AdsManager.markStartTime();
                PermissionChecker permissionChecker = new PermissionChecker();
                AppStartAdTimeoutRunnable appStartAdTimeoutRunnable = new AppStartAdTimeoutRunnable(3, permissionChecker, "Usage");
                // The checker runs after 60,000 ms, which is 60 seconds.
                AppContext.mainHandler.postDelayed(appStartAdTimeoutRunnable, 60000L);
                break;
            default:
                // Any action other than 0 to 7 lands here and expects a FileRecycleBinActivity.
                FileRecycleBinActivity recycleBinActivity = (FileRecycleBinActivity) target;
                HashSet selectedFiles = recycleBinActivity.adapter.selectedFiles;
                recycleBinActivity.presenter.getPresenter().restoreFiles(selectedFiles);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                HashMap hashMap = new HashMap();
                // The event records a count bucket, not the exact number of restored files.
                hashMap.put("range", CountRangeUtils.getRange(selectedFiles.size()));
                analyticsTracker.trackEvent("restore_similar_photos", hashMap);
                break;
        }
    }
}

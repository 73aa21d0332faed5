/*
 * Turns a view click into one of several unrelated actions, chosen by the integer action fixed at
 * construction. The target object is cast to whatever class that action needs, so each action
 * number must be paired with a target of the matching class, or the cast throws
 * ClassCastException. Most cases forward to a method on the target or on objects reached through
 * its fields, and some also log an analytics event. Any action number without its own case falls
 * through to restoring the selected files on the recycle bin screen. Both fields are final, so one
 * instance can serve repeated clicks.
 */
package app.ads3;

import android.view.View;


import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.core3.AppContext;
import app.dispatch3.LoadErrorDispatchRunnable;
import app.permission.PermissionHelper;
import app.player.floating.FloatingPlayerPresenter;
import app.ratedialog.RateStarsDialogFragment;
import app.interstitial.AppEnabledSettings;
import app.util.AllFilesAccessHelper;

import browser.home.HomeView;

import com.velvotra.core.AdsManager;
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

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 2 to 7 have their own cases, and every other value,
     * including negatives, runs the default branch.
     */
    public final int action;
    /**
     * Cast on each click to the class the chosen action expects, with no check beforehand.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // The action index selects which target's click handling runs.
    @Override
    public final void onClick(View view) {
        // For action 2, the weather developer activity shows its JSON dialog and is also passed to
        // it, wrapped in a CallbackForwarder.
        switch (this.action) {
            // Case 0 (Moloco's native ad click) and case 1 (ExoPlayer's own text-track menu) were
            // SDK and library internals that no app code builds this listener for; they are gone.
            case 2:
                ((WeatherDeveloperActivity) target).showJsonInputDialog(new CallbackForwarder((WeatherDeveloperActivity) target));
                break;
            case 3: {
                // The floating player's mute button: the volume is kept for unmute, the window
                // leaves fullscreen and only the muted button is left showing.
                FloatingVideoWidgetController floatingVideoWidgetController = (FloatingVideoWidgetController) target;
                FloatingPlayerPresenter floatingPlayerPresenter = ((FloatingPlayerPresenter.WindowCallback) floatingVideoWidgetController.floatingWindow).presenter;
                floatingPlayerPresenter.mute();
                floatingPlayerPresenter.applyFullscreen(false);
                floatingVideoWidgetController.unmutedButton.setVisibility(View.GONE);
                floatingVideoWidgetController.mutedButton.setVisibility(View.VISIBLE);
                AnalyticsTracker.getInstance().trackEvent("click_mute_button_in_float", EventParams.of("result", "mute"));
                break;
            }
            // Goes through the back dispatcher, so registered back callbacks get the press before
            // the default behaviour.
            case 4:
                ((FileViewActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 5:
                // The home header's scan icon opens the code scanner.
                ((BrowserMainActivity.HomeItemClickListener) ((HomeView.Host) ((NewsFeedAdapter.HeaderViewHolder) this.target).adapter.listener).adapter.itemClickListener).onScanClicked();
                break;
            // Submits whatever rating the fragment currently holds in selectedRating.
            case 6:
                ((RateStarsDialogFragment) target).onRatingSelected(((RateStarsDialogFragment) target).selectedRating);
                break;
            case 7:
                RecentAppMainActivity recentAppActivity = (RecentAppMainActivity) target;
                // Request code 273 tags this usage-stats access request.
                PermissionHelper.requestUsageStatsAccess(recentAppActivity, 273, true);
                AdsManager.getInstance().getClass();
                AdsManager.markStartTime();
                AllFilesAccessHelper.Request permissionChecker = new AllFilesAccessHelper.Request();
                LoadErrorDispatchRunnable appStartAdTimeoutRunnable = new LoadErrorDispatchRunnable(3, permissionChecker, "Usage");
                // The runnable runs on the main handler 60000 ms, one minute, after the click.
                AppContext.mainHandler.postDelayed(appStartAdTimeoutRunnable, 60000L);
                break;
            // Reached for actions 0, 1 and any other number without its own case.
            default:
                FileRecycleBinActivity recycleBinActivity = (FileRecycleBinActivity) target;
                HashSet selectedFiles = recycleBinActivity.adapter.selectedFiles;
                recycleBinActivity.presenterDelegate.getPresenter().restoreFiles(selectedFiles);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                HashMap hashMap = new HashMap();
                // The selection size is reported as a range from getCountRange rather than as an
                // exact count.
                hashMap.put("range", AppEnabledSettings.getCountRange(selectedFiles.size()));
                analyticsTracker.trackEvent("restore_similar_photos", hashMap);
                break;
        }
    }
}

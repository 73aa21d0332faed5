/*
 * Runs one of several unrelated callbacks, chosen by the action code, on the single target object,
 * which each case casts to the type it expects. The caller must pair each code with a target of
 * that case's type, or the cast throws ClassCastException. Any code other than 4, 6, 7, 8 or 9
 * falls through to the default branch, which treats the target as a browser home view.
 */
package app.media3;

import android.view.View;

import com.applovin.impl.de_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.ui.listener2.SwitchRunnable;
import download.DownloadTaskController;
import app.interstitial.AppEnabledSettings;
import app.browser.core.DownloadHelper;
import errors.WeatherException;
import weather.TodayWeatherListener;

import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;

public final class ActionTask implements Runnable {
  /**
   * Selects the branch in run(); it is fixed at construction, so one instance always runs the same
   * branch.
   */
  public final int action;
  public final Object target;

  public ActionTask(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.action) {
      // Actions 0, 1, 2, 3 and 5 were library internals (Facebook, the player UI, InMobi,
      // ironSource, Vungle) that no app code posts: left out.
      case 4: {
        TodayWeatherListener callback = (TodayWeatherListener) this.target;
        // The listener always gets the same fixed message, whatever caused the failure.
        WeatherException error = new WeatherException("response failure");
        callback.onFailed(error);
        return;
      }

      case 6: {
        WebSortActivity activity = (WebSortActivity) this.target;
        // The reorder happens here on the calling thread, before the follow-up task is queued on
        // the activity's main handler.
        activity.shortcutManager.reorderShortcuts(activity.webShortcut.items);
        activity.mainHandler.post(new de_2(activity, 5));
        return;
      }

      case 7: {
        ((DownloadTaskController) this.target).listener.dismissNotification(1004);
        return;
      }

      case 8: {
        MiscInfoDebugActivity miscInfoDebugActivity = (MiscInfoDebugActivity) this.target;
        AdvertisingIdClient.Info adInfo;
        try {
          // This Play services call blocks and is not allowed on the main thread, so this task
          // must run on a background thread.
          adInfo = AdvertisingIdClient.getAdvertisingIdInfo(miscInfoDebugActivity);
        } catch (Exception e) {
          // On any failure the error is logged and the id falls back to null, so the field below
          // is still written.
          AppEnabledSettings.LOG.error(null, e);
          adInfo = null;
        }
        miscInfoDebugActivity.advertisingId =
            adInfo != null ? adInfo.getId() : null;
        // The field is set first, then UI work is handed back to the main thread.
        miscInfoDebugActivity.runOnUiThread(new SwitchRunnable(miscInfoDebugActivity, 4));
        return;
      }

      case 9: {
        ((DownloadHelper.DownloadListener2) this.target).onDownloadError();
        return;
      }

      default: {
        WebBrowserHomeView homeView = (WebBrowserHomeView) this.target;
        // The ad area is only ever hidden here, never shown again.
        if (homeView.adArea.getVisibility() == View.VISIBLE && !homeView.hasEnoughHeightForAd()) {
          homeView.adArea.setVisibility(View.GONE);
        }

        return;
      }
    }
  }
}

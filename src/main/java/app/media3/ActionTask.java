package app.media3;

import android.view.View;

import com.applovin.impl.de_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.inmobi.media.tc_2;
import com.ironsource.ev_2;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import app.ui.listener2.SwitchRunnable;
import download.DownloadTaskController;
import app.core3.Logger2;
import app.interstitial.AppEnabledSettings;
import app.response.ResponseError;
import app.worker.DownloadWorker;
import weather.ResponseCallback;

import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter.WeatherCallback;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;

public final class ActionTask implements Runnable {
  public final int action;
  public final Object target;

  /**
   * The target comes first in the constructor, but the action is assigned first.
   */
  public ActionTask(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0: {
        com.facebook.appevents.r_2.b(this.target);
        throw null;
      }

      case 1: {
        com.google.android.exoplayer2.ui.c_2 uiComponent = (com.google.android.exoplayer2.ui.c_2) this.target;
        int ignored = com.google.android.exoplayer2.ui.c_2.d0;
        uiComponent.h();
        return;
      }

      case 2: {
        tc_2.b((tc_2) this.target);
        return;
      }

      case 3: {
        ev_2.f((ev_2) this.target);
        return;
      }

      case 4: {
        ResponseCallback callback = (ResponseCallback) this.target;
        // This always reports failure, with a fixed message.
        ResponseError error = new ResponseError("response failure");
        ((WeatherCallback) callback).onFailure(error);
        return;
      }

      case 5: {
        MRAIDPresenter.a((MRAIDPresenter) this.target);
        return;
      }

      case 6: {
        WebSortActivity activity = (WebSortActivity) this.target;
        // The new order is saved before the follow-up task is posted to the main handler.
        activity.shortcutManager.update(activity.webShortcut.items);
        activity.mainHandler.post(new de_2(activity, 5));
        return;
      }

      case 7: {
        ((DownloadTaskController) this.target).listener.onStatus(1004);
        return;
      }

      case 8: {
        MiscInfoDebugActivity miscInfoDebugActivity = (MiscInfoDebugActivity) this.target;
        Logger2 activityLog = MiscInfoDebugActivity.LOG;
        Logger2 logger = AppEnabledSettings.LOG;
        AdvertisingIdClient.Info adInfo;
        try {
          // getAdvertisingIdInfo blocks and is rejected on the main thread. Any failure is logged
          // and leaves the id null.
          adInfo = AdvertisingIdClient.getAdvertisingIdInfo(miscInfoDebugActivity);
        } catch (Exception e) {
          AppEnabledSettings.LOG.error(null, e);
          adInfo = null;
        }
        miscInfoDebugActivity.advertisingId =
            adInfo != null ? adInfo.getId() : null;
        // The id is set before the UI-thread update is posted, so that update sees it.
        miscInfoDebugActivity.runOnUiThread(new SwitchRunnable(miscInfoDebugActivity, 4));
        return;
      }

      case 9: {
        ((DownloadWorker.Callback) this.target).onDownloadError();
        return;
      }

      default: {
        WebBrowserHomeView homeView = (WebBrowserHomeView) this.target;
        // The ad area is only ever hidden here, never shown, and only when it is visible and the
        // height is too small.
        if (homeView.adArea.getVisibility() == View.VISIBLE && !homeView.hasEnoughHeightForAd()) {
          homeView.adArea.setVisibility(View.GONE);
        }

        return;
      }
    }
  }
}

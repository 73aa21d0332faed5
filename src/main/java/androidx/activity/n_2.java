/*
 * Runs one of several actions on a stored target, picked by the kind number passed to the
 * constructor, casting the target to the type each kind expects. The app-side actions hand found
 * cast devices to the video player, mark a speed test running with a timer, hide a browser loading
 * view and fill the tab manager grid. Any kind without its own case, 0 and 2 included, takes the
 * default branch and needs a WebBrowserManageTabPresenter target.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;


import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;

import com.inmobi.media.y5_2;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

import dispatch.SwitchTask;

import java.util.ArrayList;

import app.mvp.GridView;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;


import contract.NetworkSpeedTestView;

import app.networkspeed.timer.SpeedTestTimer;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    public n_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object obj = this.b;
        VideoPlayManagerImpl videoPlayManager;
        switch (kind) {
            // Kind 0 (OnBackPressedDispatcher) and kind 2 (the fast scroller's auto-hide) were library
            // internals that nothing in the app builds this class for; they are gone.
            case 1:
                y5_2.B((y5_2) obj);
                return;
            case 3:
                BannerAd$adPlayCallback$1.f((BannerAd) obj);
                return;
            case 4:
                videoPlayManager = (VideoPlayManagerImpl) obj;
                // The devices found so far go to the player's device sheet. (A castcontrol.ItemFilter
                // that first filtered the list in place is not in the tree; its test is unknown.)
                videoPlayManager.setDeviceList(videoPlayManager.castController.devices);
                return;
            case 5:
                NetworkSpeedTestPresenter networkSpeedTestPresenter = (NetworkSpeedTestPresenter) obj;
                NetworkSpeedTestView networkSpeedTestView = (NetworkSpeedTestView) networkSpeedTestPresenter.view;
                // Nothing happens when no view is attached; otherwise running is set before the
                // view update is posted to the presenter's handler.
                if (networkSpeedTestView != null) {
                    networkSpeedTestPresenter.running = true;
                    networkSpeedTestPresenter.handler.post(new SwitchTask(networkSpeedTestView, 7));
                    // The timer is stored in timeoutTimer before start, so other presenter code
                    // can reach it once it is running.
                    SpeedTestTimer speedTestTimer = new SpeedTestTimer(networkSpeedTestPresenter);
                    networkSpeedTestPresenter.timeoutTimer = speedTestTimer;
                    speedTestTimer.start();
                    return;
                }
                return;
            case 6:
                ((WebBrowserActivity) obj).loadingView.setVisibility(View.GONE);
                return;
            default:
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) obj;
                GridView manageTabView = (GridView) presenter.view;
                if (manageTabView != null) {
                    ArrayList tabs = presenter.browserData.getTabs(false);
                    // The current tab id comes from the "secure_browser" preferences, defaulting
                    // to -1 when the key is absent or the preferences object is null.
                    SharedPreferences sharedPreferences = presenter.browserData.context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                    manageTabView.showGroup(sharedPreferences != null ? sharedPreferences.getLong("current_tab_id", -1L) : -1L, tabs);
                }
                return;
        }
    }
}

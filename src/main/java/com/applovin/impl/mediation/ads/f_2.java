/*
 * Runs one deferred action on a single captured object, chosen by tag a. Tags 0 to 7 have their
 * own branch, and any higher tag runs the default branch, which restores browser tabs whose
 * removal was still pending. Tags 0 to 4 forward to static helpers of ad SDK classes, while tags 5
 * to 7 drive the init screen animation, the end of the cast slideshow and the upload step of a
 * speed test. The object must match the type its branch casts to.
 */
package com.applovin.impl.mediation.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.browser.core.TabController;
import contract.CastImageView;
import app.ui2.InitEngineFragment;
import app.networkspeed.timer.SpeedTestTimer;
import com.applovin.impl.s3_2;
import com.ironsource.x5_2;
import com.vungle.ads.BaseFullscreenAd$play$2;
import app.browser.model.MediaFile;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;

import ora.browser.filebrowser.ui.presenter.PlaybackListener;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class f_2 implements Runnable {
    // Selects which action run() performs on b.
    public final int a;
    public final Object b;

    public f_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                MaxAdViewImpl.k((MaxAdViewImpl) obj);
                return;
            case 1:
                s3_2.a((s3_2) obj);
                return;
            case 2:
                com.ironsource.lifecycle.b_2.a((com.ironsource.lifecycle.b_2) obj);
                return;
            case 3:
                x5_2.J((x5_2) obj);
                return;
            case 4:
                BaseFullscreenAd$play$2.d((com.vungle.ads.BaseFullscreenAd) obj);
                return;
            case 5:
                InitEngineFragment initEngineFragment = (InitEngineFragment) obj;
                // Indices 1 and 2 fade in the foreground view before the extra content slides in,
                // and any other index only slides it in.
                int selectedIndex = initEngineFragment.selectedIndex;
                if (selectedIndex == 1) {
                    InitEngineFragment.fadeIn(initEngineFragment.fgView);
                } else if (selectedIndex == 2) {
                    InitEngineFragment.fadeIn(initEngineFragment.fgView);
                }
                initEngineFragment.slideInExtra();
                return;
            case 6:
                // The cast slideshow reached its last image (SlideshowTicker): the screen shows the end.
                CastImageView castImageView = (CastImageView) ((PlaybackListener) obj).presenter.view;
                if (castImageView != null) {
                    castImageView.onSlideshowEnded();
                    return;
                }
                return;
            case 7:
                // A second after the download step ended (app.task2.TaskRunnable): the upload step.
                NetworkSpeedTestPresenter.startSpeedTest(((SpeedTestTimer) obj).presenter);
                return;
            default:
                WebBrowserManageTabPresenter webBrowserManageTabPresenter = (WebBrowserManageTabPresenter) obj;
                TabController tabController = webBrowserManageTabPresenter.browserData;
                tabController.getClass();
                TabController.log.log("==> undoPendingRemoves");
                // Removing the queued removeRunnable stops the pending removals from being carried
                // out after they have been undone.
                tabController.handler.removeCallbacks(tabController.removeRunnable);
                Lock lock = tabController.normalWriteLock;
                lock.lock();
                // pendingRemoves is cleared and listeners are notified while normalWriteLock is
                // held. The finally block releases the lock even if notifyTabsChanged throws.
                try {
                    tabController.pendingRemoves.clear();
                    tabController.notifyTabsChanged();
                } finally {
                    lock.unlock();
                }
                // The stored tab id is read from the secure_browser preferences. The value -1 is
                // used when the preferences object is null or the key is absent.
                SharedPreferences sharedPreferences = tabController.context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                // Fall back to the first tab when the stored current tab no longer exists.
                if (tabController.findTab(sharedPreferences != null ? sharedPreferences.getLong("current_tab_id", -1L) : -1L, false) == null) {
                    ArrayList countryRankingList = tabController.tabs;
                    // When there are no tabs at all, the current tab is left as it is.
                    if (!countryRankingList.isEmpty()) {
                        tabController.setCurrentTab(((MediaFile) countryRankingList.get(0)).id, false);
                    }
                }
                // postUpdate comes last, after both the pending list and the current tab have been
                // settled.
                webBrowserManageTabPresenter.postUpdate();
                return;
        }
    }
}

/*
 * Runs one of several actions chosen by an integer id on an untyped target, so each id fixes what
 * type the target must be. Id 0 completes a play-request callback, id 5 reports a download error,
 * and every id without its own case tears down the incognito state held by a manage-incognito-tabs
 * presenter. UmpHelper passes id 0 as the error path of a consent request, so the waiting callback
 * still completes when that request fails.
 */
package app.consent;

import android.content.Context;
import android.os.Handler;

import com.inmobi.ads.InMobiAudio;

import app.browser.core.DownloadHelper;
import app.browser.core.IncognitoServiceController;
import app.browser.core.TabController;
import app.device.FileUtils;

import java.io.File;
import java.util.concurrent.locks.Lock;

import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;


/**
 * A runnable that can perform different actions.
 */
public final class ActionRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    /**
     * Constructor.
     * @param target The object on which the action will be performed.
     * @param actionId The ID of the action to perform.
     */
    public ActionRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 0:
                // A null target is allowed for id 0 and then nothing happens.
                PlayRequestCallback onComplete = (PlayRequestCallback) this.target;
                if (onComplete != null) {
                    onComplete.onComplete();
                }
                break;
            // Cases 1, 3 and 4 were ad SDK internals (InMobi, ironSource) that no app code posts: left out.
            case 2:
                InMobiAudio.a((InMobiAudio) this.target);
                break;
            case 5:
                ((DownloadHelper.DownloadListener2) this.target).onDownloadError();
                break;
            default:
                // Any id other than 0, 2 or 5 lands here, so the target must then be this
                // presenter or the cast throws.
                WebBrowserManageIncognitoTabPresenter webBrowserManageIncognitoTabPresenter = (WebBrowserManageIncognitoTabPresenter) this.target;

                TabController tabController = webBrowserManageIncognitoTabPresenter.browserData;
                tabController.getTabCount(true);

                // Delete incognito tab thumbnails
                Context context = tabController.context;
                FileUtils.delete(new File(new File(context.getExternalFilesDir(null), "secure_browser"),
                        "incognito_tab_thumbnail"));

                // Clear private tabs
                Lock lock = tabController.incognitoWriteLock;
                // Clearing the list, notifying listeners and stopping the incognito service run as
                // one step under the incognito write lock, and the finally releases the lock even
                // if a step throws.
                lock.lock();
                try {
                    tabController.incognitoTabs.clear();
                    tabController.notifyTabsChanged();
                    IncognitoServiceController.getInstance(context).stopIncognitoService();
                } finally {
                    lock.unlock();
                }

                // Select tab
                tabController.setCurrentTab(0L, true);

                // Both runnables are queued on the presenter's main handler, so they run after
                // this method returns, in the order posted.
                Handler handler = webBrowserManageIncognitoTabPresenter.mainHandler;
                handler.post(new com.applovin.mediation.nativeAds.b_2(webBrowserManageIncognitoTabPresenter, 11));
                handler.post(new com.applovin.impl.sdk.network.g_2(webBrowserManageIncognitoTabPresenter, 5));
                break;
        }
    }
}

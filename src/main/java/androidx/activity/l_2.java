/*
 * Runs one of several actions on a stored target, chosen by the kind number passed to the
 * constructor; each case casts the target to the type that kind needs. The actions rescan cast
 * devices, show an empty browser view, load an interstitial before a virus scan, show one before
 * resuming an empty-folder clean, and refresh app widgets. Any kind without its own case, 0 to 3
 * included, takes the default branch and needs a Context.
 */
package androidx.activity;

import app.interstitial.InterstitialAds;

import android.appwidget.AppWidgetManager;
import android.content.Context;



import view.news.ContentView;


import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

import app.ui.listeners.ScanVirusAdCallback;

import app.widget.update.FilteredWidgetUpdateConsumer;
import app.widget.update.WidgetUpdater;

public final class l_2 implements Runnable {
    public final int a;
    public final Object b;

    public l_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            // Kinds 0 to 3 (androidx's pending-report runnable, InMobi, ironSource, BidMachine's media3
            // preload source) are library and ad SDK internals that no app code posts; they are gone.
            case 4:
                CastChooseFilePresenter castChooseFilePresenter = (CastChooseFilePresenter) target;
                castChooseFilePresenter.scanDevices(false);
                return;
            case 5:
                BrowserMainPresenter browserMainPresenter = (BrowserMainPresenter) target;
                // The presenter's view field may be null; showEmpty runs only when a view is set.
                ContentView contentView = (ContentView) browserMainPresenter.view;
                if (contentView != null) {
                    contentView.showEmpty();
                    return;
                }
                return;
            case 6:
                PrepareScanVirusActivity prepareScanVirusActivity = (PrepareScanVirusActivity) target;
                // With the ad skipped, the next step waits until the activity is resumed;
                // otherwise the interstitial loads under the "I_PreScanVirus" placement and its
                // result goes to a ScanVirusAdCallback for this activity.
                if (prepareScanVirusActivity.skipInterstitialAd) {
                    prepareScanVirusActivity.runWhenResumed(new com.applovin.mediation.nativeAds.b_2(prepareScanVirusActivity, 6));
                    return;
                }
                prepareScanVirusActivity.getIntent();
                InterstitialAds.loadInterstitial(prepareScanVirusActivity, "I_PreScanVirus", new ScanVirusAdCallback(prepareScanVirusActivity));
                return;
            case 7:
                CleanEmptyFolderActivity cleanEmptyFolderActivity = (CleanEmptyFolderActivity) target;
                cleanEmptyFolderActivity.getClass();
                // A finishing activity gets no ad; otherwise the interstitial is shown with
                // onResumeAfterAd passed as the follow-up action.
                if (!cleanEmptyFolderActivity.isFinishing()) {
                    cleanEmptyFolderActivity.showInterstitialThen(cleanEmptyFolderActivity::onResumeAfterAd);
                    return;
                }
                return;
            default:
                Context context = (Context) target;
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                // One consumer built from the widget manager and context is applied to every entry
                // of WidgetUpdater.HANDLERS.
                FilteredWidgetUpdateConsumer filteredWidgetUpdateConsumer = new FilteredWidgetUpdateConsumer(instance, context);
                WidgetUpdater.HANDLERS.forEach(filteredWidgetUpdateConsumer);
                return;
        }
    }
}

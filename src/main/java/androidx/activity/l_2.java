package androidx.activity;

import app.feature.FeatureJumpHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import antivirus.AntivirusController;

import app.core3.Logger2;

import callbacks.ActivityCallback;

import com.inmobi.media.y5_2;
import com.ironsource.id_2;

import view.news.ContentView;

import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

import java.util.Map;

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

    /**
     * kind picks the action in run; target must be the type that case casts to.
     */
    public l_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                ComponentActivity.f_2 pending = (ComponentActivity.f_2) target;
                // The stored runnable runs at most once. It is cleared only after it returns
                // normally, so a throw leaves it set.
                Runnable runnable = pending.b;
                if (runnable != null) {
                    runnable.run();
                    pending.b = null;
                    return;
                }
                return;
            case 1:
                y5_2.x((y5_2) target);
                return;
            case 2:
                id_2.L((id_2) target);
                return;
            case 3:
                PreloadMediaSource.b((PreloadMediaSource) target);
                return;
            case 4:
                CastChooseFilePresenter castChooseFilePresenter = (CastChooseFilePresenter) target;
                Logger2 logger = CastChooseFilePresenter.log;
                castChooseFilePresenter.scanDevices(false);
                return;
            case 5:
                BrowserMainPresenter browserMainPresenter = (BrowserMainPresenter) target;
                Logger2 logger2 = BrowserMainPresenter.LOGGER;
                ContentView contentView = (ContentView) browserMainPresenter.view;
                // With no attached view, nothing is shown.
                if (contentView != null) {
                    contentView.showEmpty();
                    return;
                }
                return;
            case 6:
                PrepareScanVirusActivity prepareScanVirusActivity = (PrepareScanVirusActivity) target;
                Logger2 logger3 = PrepareScanVirusActivity.LOG;
                // When the interstitial is skipped, the action runs now. Otherwise the ad callback
                // carries the flow on after the ad.
                if (prepareScanVirusActivity.skipInterstitialAd) {
                    prepareScanVirusActivity.executeAction(new com.applovin.mediation.nativeAds.b_2(prepareScanVirusActivity, 6));
                    return;
                }
                prepareScanVirusActivity.getIntent();
                Logger2 antivirusLogger = AntivirusController.logger;
                FeatureJumpHelper.loadInterstitial(prepareScanVirusActivity, "I_PreScanVirus", new ScanVirusAdCallback(prepareScanVirusActivity));
                return;
            case 7:
                CleanEmptyFolderActivity cleanEmptyFolderActivity = (CleanEmptyFolderActivity) target;
                cleanEmptyFolderActivity.getClass();
                // A finishing activity does not start the action.
                if (!cleanEmptyFolderActivity.isFinishing()) {
                    cleanEmptyFolderActivity.performAction(new ActivityCallback(cleanEmptyFolderActivity));
                    return;
                }
                return;
            // Kind 8 and above treat target as a Context.
            default:
                Context context = (Context) target;
                Map handlers = WidgetUpdater.handlers;
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                // One consumer bound to this context's widget manager is applied to every
                // registered handler.
                FilteredWidgetUpdateConsumer filteredWidgetUpdateConsumer = new FilteredWidgetUpdateConsumer(instance, context);
                WidgetUpdater.handlers.forEach(filteredWidgetUpdateConsumer);
                return;
        }
    }
}

package com.applovin.mediation.nativeAds;

import android.content.Intent;

import app.download2.MediaDetail;
import app.pridaria.MediaDetector;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;
import tasks.PendingAction;

/**
 * The app's merged main-thread step with one target. 3: the media detector's parsed page is
 * logged. 6: the virus scan goes on
 * to the engine screen without an ad. 8: after an APK backup that asked for it,
 * the app list is loaded again. 9: back on the cast player, retried once its seek is done (as the
 * video player's own back does). 10: the back-to-front screen leaves once its progress is full.
 * 11: the incognito tabs were all closed from the tab manager.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int type;

    public b_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3: {
                // The detector parsed a page's video info; with streams, ResultTask stores them next.
                MediaDetail detail = (MediaDetail) target;
                MediaDetector.LOG.debug("Video info parsed, page url: " + detail.title + ", streams: " + detail.tracks.size());
                break;
            }
            case 6: {
                // The virus scan's prepare screen skipped its interstitial: the engine screen comes next.
                PrepareScanVirusActivity activity = (PrepareScanVirusActivity) target;
                activity.startActivity(new Intent(activity, AntivirusEngineReadyActivity.class));
                activity.finish();
                break;
            }
            case 8:
                ((AppManagerPresenter.ApkBackupListener) target).presenter.loadApps();
                break;
            case 9:
                new PendingAction(target, 5).run();
                break;
            case 10:
                ((BackToFrontLandingActivity) target).finishAfterAd();
                break;
            case 11:
                // Close all on the incognito page emptied it: the browser leaves incognito mode, as
                // clearIncognitoTabs does, before the page is drawn again.
                ((WebBrowserManageIncognitoTabPresenter) target).browserData.inIncognitoMode = false;
                break;
            default:
                throw new IllegalStateException("b_2 case " + type + " is not written here");
        }
    }
}

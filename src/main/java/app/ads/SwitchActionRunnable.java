/*
 * Runs one of several unrelated actions chosen by an integer code, with two untyped arguments cast
 * per case. Code 0 resumes ad setup once the AppLovin SDK is ready, code 3 opens the
 * overlay-permission settings screen, and code 6 decides the back-to-front app-open ad. Every
 * other code, including 1, 2, 4 and 5, runs the tab-closing branch, so callers must pair each code
 * with arguments of the matching types.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import admodel.AdType;
import app.browser.model.MediaFile;
import app.remoteconfig.RemoteConfigManager2;
import app.core3.Logger2;
import app.main.listener.BackToFrontAppOpenTimer;
import app.main.listener.BackToFrontNativeAppOpenListener;
import permission.HuaweiPermissionUtil;

import app.ads5.AdInitializedCallback;
import com.velvotra.core.AdsManager;
import com.applovin.impl.s8_2;
import com.google.firebase.perf.metrics.Trace;

import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class SwitchActionRunnable implements Runnable {
    /**
     * Selects the branch in run, and each branch fixes what firstArg and secondArg must be.
     */
    public final int actionType;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchActionRunnable(final int actionType, final Object firstArg, final Object secondArg) {
        this.actionType = actionType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                // Runs the same step as SwitchRunnable's code 0; this runnable carries it when the
                // timer sees the SDK initialized before time runs out.
                MaxAdsProvider.onSdkInitialized(((CountDownRetryTimer) this.firstArg).owner, (AdInitializedCallback) this.secondArg);
                return;
            // Cases 1 (AppLovin's topics request), 2 (the player library's network type event),
            // 4 (Vungle's banner play error) and 5 (BidMachine's GAM load error) were SDK and
            // library internals that no app code builds this runnable for; they are gone.
            case 3:
                final HuaweiPermissionUtil huaweiPermissionUtil = (HuaweiPermissionUtil) this.firstArg;
                final Activity activity = (Activity) this.secondArg;
                final Logger2 log = HuaweiPermissionUtil.log;
                // Opens the system screen where the user can let this package draw over other
                // apps, addressed by a package: URI.
                final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                // A follow-up runnable built with the activity is scheduled on the main looper 500
                // ms after the settings screen is launched.
                new Handler(Looper.getMainLooper()).postDelayed(new s8_2(activity, 5), 500L);
                return;
            case 6:
                BackToFrontAppOpenTimer timer = (BackToFrontAppOpenTimer) this.firstArg;
                Trace trace = (Trace) this.secondArg;
                int countdownSeconds = BackToFrontAppOpenTimer.DEFAULT_STATE;
                Logger2 adsLog = AdsManager.logger;
                // Prefer the native app-open ad when enabled remotely and ready; otherwise record why and leave the landing page.
                if (RemoteConfigManager2.getInstance().getBoolean("ads", "NativeAppOpen", true) && AdsManager.getInstance().isNativeAdReady()) {
                    NativeAppOpenActivity.start(timer.activity, "O_AppBackToFront", new BackToFrontNativeAppOpenListener(timer, trace));
                } else {
                    // The fallback also runs when the remote flag is off, and the reported reason
                    // is still "not_init" or "not_ready", depending only on whether AdsManager is
                    // initialized.
                    AdsManager.getInstance()
                            .notifyAdEvent(AdType.AppOpen, "O_AppBackToFront",
                            !AdsManager.getInstance().initialized ? "not_init" : "not_ready");
                    BackToFrontLandingActivity landingActivity = timer.activity;
                    Logger2 landingLog = BackToFrontLandingActivity.log;
                    // Ends the landing flow on the no-ad path; the ad path instead hands the timer
                    // and trace to the native app-open listener.
                    landingActivity.finishAfterAd();
                }
                return;
            default:
                final WebBrowserManageTabPresenter webBrowserManageTabPresenter = (WebBrowserManageTabPresenter) this.firstArg;
                final MediaFile downloadFile = (MediaFile) this.secondArg;
                // The tab is closed softly (undo stays possible) before the main-thread post and postUpdate run.
                webBrowserManageTabPresenter.browserData.closeTab(downloadFile.id, true);
                webBrowserManageTabPresenter.mainHandler.post(new com.applovin.impl.mediation.p_2(10, webBrowserManageTabPresenter, downloadFile));
                webBrowserManageTabPresenter.postUpdate();
        }
    }
}

/*
 * Routes many unrelated callbacks to the object passed as target; each method casts target to the
 * type its interface expects, so an instance works only for the callback whose owner built it.
 * Targets include a cast view fragment, a browser history screen, a Wi-Fi security screen, a
 * player controller, a rewarded-ad load listener, two presenters and an RxJava-style subscription
 * that updates the locked-app table.
 */
package app.ads;

import android.content.ContentValues;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.ads5.AdRetryHelper;
import app.base.AdBaseActivity;
import app.base.LoadingTask;
import app.ui.contract2.ItemCollectionView;
import applock.AppLockManager;
import app.lock2.AppLockConfigNotifier;
import applock.data.LockedAppDao;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.PlayerListener;
import cast.photo.BaseCastViewFragment;
import permission.PermissionRequester;
import app.rx.ObservableOnSubscribe;
import rx.operators.ObservableCreate;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class DelegatingCallbacks implements AdRetryHelper.RetryCallback, PlayerListener.BoolCallback,
        AdBaseActivity.Callback,
        ObservableOnSubscribe, PermissionRequester.Callback, TitleBar.OnButtonClickListener, LoadingTask.Callback {
    /**
     * Cast per method, so a target of the wrong type throws a ClassCastException.
     */
    public final Object target;

    public DelegatingCallbacks(Object target) {
        this.target = target;
    }

    // BidMachine's lazy values (get), AppLovin's value function (apply), BidMachine's privacy
    // sheet (execute) and track selection factory were SDK internals that no app code builds
    // this class for; so was the state saver, whose owner now uses its own callback. They are gone.

    @Override
    public void onPermissionResult(boolean granted) {
        BaseCastViewFragment baseCastViewFragment = (BaseCastViewFragment) this.target;
        if (granted) {
            // The capture held while permission was pending is saved only when permission was
            // granted.
            baseCastViewFragment.saveBitmapToFile(baseCastViewFragment.pendingCapture);
            BaseCastViewFragment.LOG.debug("granted");
        } else {
            BaseCastViewFragment.LOG.debug("not granted");
        }
    }

    @Override
    public void onClick(View view) {
        WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) this.target;
        // Shows a confirmation dialog rather than clearing history directly.
        new WebBrowserHistoryActivity.ClearHistoryDialog().showSafely(activity, "ConfirmClearHistoryDialogFragment");
    }

    @Override
    public void onComplete() {
        ((WifiSecurityMainActivity) this.target).onResumeAfterAd();
    }

    @Override
    public void onResult(boolean success) {
        PlayerController playerController = (PlayerController) this.target;
        // Results that arrive after the controller is released are ignored.
        if (!playerController.released) {
            if (success) {
                PlayerController.logger.debug("Stop successfully");
                // A successful stop leaves the state Unknown.
                playerController.updateState(PlayState.Unknown, true, false);
            } else {
                PlayerController.logger.debug("Stop failed");
            }
        }
    }

    /**
     * Target is the OpenAdLoadListener that scheduled the retry; the retry calls doLoadAd on its
     * rewarded provider.
     */
    @Override
    public void onRetry() {
        ((OpenAdLoadListener) this.target).owner.doLoadAd();
    }

    @Override
    public void onShowLoading() {
        // A presenter whose view is gone skips showing the loading state.
        SelmeMexMainPresenter selmeMexMainPresenter = (SelmeMexMainPresenter) this.target;
        ItemCollectionView view = selmeMexMainPresenter.view;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void subscribe(ObservableCreate.CreateEmitter emitter) {
        DisguiseLockPresenter disguiseLockPresenter = (DisguiseLockPresenter) this.target;
        AppLockManager appLockManager = disguiseLockPresenter.appLockManager;
        LockedAppDao lockedAppDao = appLockManager.lockedAppDao;
        ContentValues contentValues = new ContentValues();
        contentValues.put("disguise_lock", 1);
        // A null where-clause updates every row of locked_app, setting disguise_lock to 1.
        int i = lockedAppDao.dbHelper.getWritableDatabase().update("locked_app", contentValues, null, null);
        if (i > 0) {
            // Listeners are notified only when at least one row changed.
            AppLockConfigNotifier.notifyConfigChanged(13, appLockManager.context);
        }
        DisguiseLockPresenter.logger.debug("Disguise lock apps, succeed count: " + i);
        // The row count is emitted once, then the stream completes.
        emitter.onNext(i);
        emitter.onComplete();
    }
}

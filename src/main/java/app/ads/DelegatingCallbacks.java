package app.ads;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import com.applovin.impl.v4_2;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.PrivacySheetData;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.Executable;
import io.bidmachine.utils.lazy.LazyValue;

import app.ads5.AdRetryHelper;
import app.base.LoadingTask;
import cast.photo.BaseCastViewFragment;
import app.ui.contract2.ItemCollectionView;
import app.function.ValueFunction;
import applock.AppLockManager;
import app.lock2.AppLockConfigNotifier;
import app.lockdb.LockedAppDao;
import permission.PermissionRequester;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.PlayerListener;
import app.rx.ObservableOnSubscribe;
import rx.operators.ObservableCreate;
import app.service.ServiceTask;
import app.state.SaveStateCallback;
import app.state.SaveStateDispatcher;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Each method casts target to the type its interface expects, so an instance works only through
 * the interface it was created for.
 */
public final class DelegatingCallbacks implements AdRetryHelper.RetryCallback, ValueFunction, SaveStateCallback,
        PlayerListener.BoolCallback, LazyValue, Executable, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        ObservableOnSubscribe, PermissionRequester.Callback, ServiceTask.CompleteListener,
        TitleBar.OnButtonClickListener, LoadingTask.Callback {
    public final Object target;

    public DelegatingCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.adaptiverendering.g_2.b(
                (Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) this.target);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.K((ValueFunction) this.target, (v4_2) obj);
    }

    @Override
    public void execute(Object obj) {
        io.bidmachine.displays.f_2.b(
                (io.bidmachine.displays.f_2) this.target, (PrivacySheetData) obj);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override
    public void onClick(View view) {
        WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) this.target;
        // The tag names the confirm dialog fragment so it can be found again by that tag.
        new WebBrowserHistoryActivity.ClearHistoryDialog().showSafely(activity, "ConfirmClearHistoryDialogFragment");
    }

    @Override
    public void onComplete() {
        ((WifiSecurityMainActivity) this.target).onResumeAfterAd();
    }

    @Override
    public void onPermissionResult(boolean z) {
        BaseCastViewFragment baseCastViewFragment = (BaseCastViewFragment) this.target;
        // The pending capture is saved only when permission is granted; a refusal is just logged.
        if (z) {
            baseCastViewFragment.saveBitmapToFile(baseCastViewFragment.pendingCapture);
            BaseCastViewFragment.log.debug("granted");
        } else {
            BaseCastViewFragment.log.debug("not granted");
        }
    }

    @Override
    public void onResult(boolean z) {
        PlayerController playerController = (PlayerController) this.target;
        // Results that arrive after the controller is released are ignored. A successful stop
        // resets the state to PlayState.Unknown.
        if (!playerController.released) {
            if (z) {
                PlayerController.logger.debug("Stop successfully");
                playerController.updateState(PlayState.Unknown, true, false);
            } else {
                PlayerController.logger.debug("Stop failed");
            }
        }
    }

    /**
     * The target must be an OpenAdLoadListener; the retry reloads through its owning provider's
     * doLoadAd.
     */
    @Override
    public void onRetry() {
        ((OpenAdLoadListener) this.target).owner.doLoadAd();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        ((SaveStateDispatcher) this.target).delegate.saveState(bundle);
    }

    @Override
    public void onShowLoading() {
        SelmeMexMainPresenter selmeMexMainPresenter = (SelmeMexMainPresenter) this.target;
        ItemCollectionView view = (ItemCollectionView) selmeMexMainPresenter.view;
        // The view is null while detached, and then nothing is shown.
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
        // The null where clause sets disguise_lock to 1 on every row of locked_app; i is the
        // number of rows changed.
        int i = lockedAppDao.dbHelper.getWritableDatabase().update("locked_app", contentValues, null, null);
        // Listeners are notified only when at least one row changed.
        if (i > 0) {
            AppLockConfigNotifier.notifyConfigChanged(13, appLockManager.context);
        }
        DisguiseLockPresenter.LOG.debug("Disguise lock apps, succeed count: " + i);
        // The count is emitted exactly once, including 0, and then the stream completes.
        emitter.onNext(i);
        emitter.onComplete();
    }
}

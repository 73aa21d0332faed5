package io.bidmachine.ads.networks.adaptiverendering;

import android.content.ContentValues;

import app.browser.web.TabsFragment;
import app.lock2.AppLockConfigNotifier;
import app.rx.ObservableOnSubscribe;
import applock.AppLockManager;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.oblebex.ui.view.BrowserMessageBar;
import rx.operators.ObservableCreate;

/**
 * The app's one-target callbacks, merged into one class; each interface method serves the caller
 * whose target it casts to.
 */
public final class e_2 implements ObservableOnSubscribe<Object>, BrowserMessageBar.Callback {
    public final Object target;

    public e_2(Object target) {
        this.target = target;
    }

    /** Disguise lock "deselect all": no locked app is disguised any more; the count of rows changed is emitted. */
    @Override
    public void subscribe(ObservableCreate.CreateEmitter emitter) {
        DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
        AppLockManager manager = presenter.appLockManager;
        ContentValues values = new ContentValues();
        values.put("disguise_lock", 0);
        int count = manager.lockedAppDao.dbHelper.getWritableDatabase().update("locked_app", values, null, null);
        if (count > 0) {
            AppLockConfigNotifier.notifyConfigChanged(13, manager.context);
        }
        emitter.onNext(count);
        emitter.onComplete();
    }

    /** The tab list's "tab closed" bar: undo brings the closed tab back (the pending remove). */
    @Override
    public void onActionClicked() {
        TabsFragment fragment = (TabsFragment) target;
        fragment.presenterHolder.getPresenter().onBackupStart();
    }
}

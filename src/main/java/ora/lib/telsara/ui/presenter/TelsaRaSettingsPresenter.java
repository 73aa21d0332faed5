/*
 * Presenter for the interception settings screen. It loads the per-package settings on the thread
 * pool every time the screen starts. It toggles a package's intercept type by flipping its rank
 * between 0 and 1, then writes that value into the notification_clean_config row matching the
 * package name.
 */
package ora.lib.telsara.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.ja_2;

import app.telsara.contract.TelsaRaSettingsFragment;
import app.telsara.contract.TelsaRaSettingsView;

import app.core3.Logger2;
import app.core3.ThreadPools;

import app.telsara.db.NotificationDatabase;

import app.packages2.PackageKey;

import app.base.presenter.BasePresenter;

public class TelsaRaSettingsPresenter extends BasePresenter<TelsaRaSettingsView>
    implements TelsaRaSettingsFragment {
    public static final Logger2 LOG = Logger2.createLogger(TelsaRaSettingsPresenter.class);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Nothing else asks for the list, so every start of the settings screen reloads it.
    @Override
    public final void onStartHook() {
        loadSettings();
    }

    @Override
    public final void loadSettings() {
        // The view is read once into a local, so the null check and the later uses all see the
        // same reference.
        final TelsaRaSettingsView view = this.view;
        if (view == null) {
            return;
        }

        view.showLoading();

        LOG.debug("==> load Settings");
        ThreadPools.highPriorityPool.execute(new ja_2(4, this, view));
    }

    @Override
    public final void toggleInterceptType(PackageKey packageKey) {
        final TelsaRaSettingsView view = this.view;
        if (view == null){
            return;
        }

        // 0 becomes 1, and every other value becomes 0; for example a rank of 2 becomes 0, not 3.
        packageKey.rank = packageKey.rank == 0 ? 1 : 0;

        final Context context = view.getContext();
        final SQLiteOpenHelper configDbHelper = NotificationDatabase.getInstance(context);
        context.getApplicationContext();
        // The database is opened and updated on the calling thread, not on the pool used by
        // loadSettings.
        final SQLiteDatabase db = configDbHelper.getWritableDatabase();

        final ContentValues contentValues = new ContentValues();
        contentValues.put("intercept_type", packageKey.rank);

        // The result is the number of matched rows. When no config row exists for the package it
        // is 0 and nothing is inserted, yet the in-memory rank has already been flipped.
        int row =
            db.update(
                "notification_clean_config",
                contentValues,
                "package_name=?",
                new String[] { packageKey.packageName });

        if (row > 0) {
            LOG.debug("=> update Config success");
        }else{
            LOG.debug("=> update Config failed");
        }
    }
}

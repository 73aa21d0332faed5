package scheduling;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import adapter.SelectionAdapter;
import applock.AppLockManager;
import app.lock2.AppLockConfigNotifier;
import captions.CaptionGroup;
import listeners.ListenerList;
import player.PlaybackSession;
import reactive.Stream;
import source.StreamSource;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.UrlProvider;
import io.bidmachine.utils.lazy.LazyValue;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * One class serves many callback interfaces. Each method casts target to the type its own
 * interface needs, so an instance only works for the method matching the object it was built with.
 * Nothing reads kind any more; the callers still pass it.
 */
public final class CallbackAdapter implements ListenerList.Event, OnFailureListener, LazyValue, StreamSource, SelectionAdapter.Listener, TitleBar.ButtonClickListener
{
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSelectModified()
    {
        ElviFenMainActivity elviFenMainActivity = (ElviFenMainActivity) this.target;
        // The result is discarded. The call's only effect is to throw if target is null.
        elviFenMainActivity.getClass();
        ElviFenMainActivity.LOG4.log("==> onSelectModified");
        elviFenMainActivity.updateDeleteButton();
    }

    // The BidMachine player's extractor factory, its error-text case (get, kind 3) and the event
    // store's schema-version step were SDK internals that nothing in the app builds this class
    // for; they are gone.

    @Override
    public final void onRecycleBinClick(View view)
    {
        ComponentActivity screenshotMainActivity = (ScreenshotMainActivity) this.target;
        screenshotMainActivity.getClass();
        // 17 is the request code that onActivityResult receives back for this launch.
        screenshotMainActivity.startActivityForResult(new Intent(screenshotMainActivity, (Class<?>) ScreenshotRecycleBinActivity.class), 17);
    }

    @Override
    public final void onDisguiseLockApplied(Stream.Emitter emitter)
    {
        AppLockManager appLockManager = ((DisguiseLockPresenter) this.target).appLockManager;
        ContentValues contentValues = new ContentValues();
        contentValues.put("disguise_lock", (Integer) 1);
        // A null where clause updates every row of locked_app. The count is the number of rows
        // changed.
        int updatedCount = appLockManager.lockedAppDao.dbHelper.getWritableDatabase().update("locked_app", contentValues, null, null);
        // Listeners are notified only when at least one row changed. With zero rows, 0 is still
        // emitted.
        if (updatedCount > 0) {
            AppLockConfigNotifier.notifyConfigChanged(13, appLockManager.context);
        }
        String message = androidx.activity.b_2.a("Disguise lock apps, succeed count: ", updatedCount);
        DisguiseLockPresenter.logger.log(message);
        // Exactly one count is emitted before the stream completes.
        emitter.emit(Integer.valueOf(updatedCount));
        emitter.complete();
    }

    @Override
    public final Object get()
    {
        return UrlProvider.a((String) this.target);
    }

    @Override
    public final void invoke(Object callback)
    {
        CaptionGroup captionGroup = (CaptionGroup) this.target;
        ((PlaybackSession.PlayerCallback) callback).onCaptions(captionGroup);
    }

    @Override
    public final void onFailure(Exception exc)
    {
        // Forwards the failure together with the manager held in target.
        RemoteConfigManager.b((RemoteConfigManager) this.target, exc);
    }
}

package scheduling;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import adapter.SelectionAdapter;
import applock.AppLockManager;
import app.lock2.AppLockConfigNotifier;
import captions.CaptionGroup;
import app.eventstore.EventStoreDatabase;
import listeners.ListenerList;
import app.core3.Logger2;
import player.PlaybackSession;
import reactive.Stream;
import source.StreamSource;
import sync.CriticalSectionGuard;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.UrlProvider;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * One class serves many callback interfaces. Each method casts target to the type its own
 * interface needs, so an instance only works for the method matching the object it was built with.
 * Only get() reads kind.
 */
public final class CallbackAdapter implements CriticalSectionGuard.CriticalSection, ListenerList.Event, OnFailureListener, LazyValue, ProgressiveMediaExtractor.Factory, StreamSource, SelectionAdapter.Listener, TitleBar.ButtonClickListener
{
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object obj, int i)
    {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSelectModified()
    {
        ElviFenMainActivity elviFenMainActivity = (ElviFenMainActivity) this.target;
        Logger2 logger2 = ElviFenMainActivity.LOG4;
        // The result is discarded. The call's only effect is to throw if target is null.
        elviFenMainActivity.getClass();
        ElviFenMainActivity.LOG4.log("==> onSelectModified");
        elviFenMainActivity.updateDeleteButton();
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId)
    {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    @Override
    public final void onRecycleBinClick(View view)
    {
        ComponentActivity screenshotMainActivity = (ScreenshotMainActivity) this.target;
        String str = ScreenshotMainActivity.CLEAN_PROGRESS_REQUEST_ID;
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
        int iUpdate = appLockManager.lockedAppDao.dbHelper.getWritableDatabase().update("locked_app", contentValues, null, null);
        // Listeners are notified only when at least one row changed. With zero rows, 0 is still
        // emitted.
        if (iUpdate > 0) {
            AppLockConfigNotifier.notifyConfigChanged(13, appLockManager.context);
        }
        String strConcatWithInt = androidx.activity.b_2.a("Disguise lock apps, succeed count: ", iUpdate);
        DisguiseLockPresenter.logger.log(strConcatWithInt);
        // Exactly one count is emitted before the stream completes.
        emitter.emit(Integer.valueOf(iUpdate));
        emitter.complete();
    }

    @Override
    public final Object execute()
    {
        // kind is ignored here. This always returns the store's schema version.
        return ((EventStoreDatabase) this.target).getSchemaVersion();
    }

    @Override
    public final Object get()
    {
        int i = this.kind;
        Object obj = this.target;
        // Kind 3 expects target to be a BMError. Any other kind expects a String.
        switch (i)
        {
            case 3:
                return io.bidmachine.c_2.d_2.l((BMError) obj);
            default:
                return UrlProvider.a((String) obj);
        }
    }

    @Override
    public final void invoke(Object obj)
    {
        CaptionGroup captionGroup = (CaptionGroup) this.target;
        ((PlaybackSession.PlayerCallback) obj).onCaptions(captionGroup);
    }

    @Override
    public final void onFailure(Exception exc)
    {
        // Forwards the failure together with the manager held in target.
        RemoteConfigManager.b((RemoteConfigManager) this.target, exc);
    }
}

/*
 * Runs an album's recycle bin. It lists the photos that RecycleBinSelectedPredicate accepts,
 * restores one or all of them, or deletes them all. Each action runs as a task on the shared
 * high-priority pool, and the bulk actions first put the view into a progress state.
 * loadDeletedPhotos stores the album as currentAlbum, which deleteAllDeletedPhotos and
 * getAlbumFormatDate read without a null check, so it must run first. Deleting also adds
 * completedSize to a running total kept in the swipe_clean preferences.
 */
package ora.lib.fenbevex.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.cb_2;

import app.completed.CompletedPhotoManager;

import app.completed.model.Album;
import app.completed.model.CleanItem;

import java.util.List;
import java.util.stream.Collectors;

import app.core3.Logger2;
import app.core3.ThreadPools;

import swipecontract.RecycleBinPresenter;
import swipecontract.RecycleBinView;

import app.fenbevex.task.RecycleBinDeleteRunnable;
import app.fenbevex.task.RecycleBinGroupIdPredicate;
import app.fenbevex.task.RecycleBinMarkRunnable;
import app.fenbevex.task.RecycleBinSelectedPredicate;

import mvpview.BaseView;

import app.base.presenter.BasePresenter;

public class FenbeVexRecycleBinPresenter extends BasePresenter
        implements RecycleBinPresenter {

    public static final Logger2 LOG = Logger2.createLogger(FenbeVexRecycleBinPresenter.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompletedPhotoManager albumManager;
    public Album currentAlbum;

    @Override
    public final void loadDeletedPhotos(long groupId) {
        LOG.debug("==> getDeletedPhotos");
        Album album = (Album) this.albumManager.getItems().stream()
                .filter(new RecycleBinGroupIdPredicate(groupId))
                .findFirst()
                .orElse(null);
        // currentAlbum is replaced even when nothing matches, so a failed lookup leaves it null
        // and makes isAllProcessed return false.
        this.currentAlbum = album;

        RecycleBinView view = (RecycleBinView) this.view;
        // With no view, album or item list, nothing is shown at all, not even an empty list.
        if (view != null && album != null && album.items != null) {
            List<CleanItem> photos = (List<CleanItem>) album.items.stream()
                    .filter(new RecycleBinSelectedPredicate())
                    .collect(Collectors.toList());
            view.showImages(photos);
        }
    }

    @Override
    public final void restoreDeletedPhoto(CleanItem photo) {
        LOG.debug("==> restoreDeletedPhoto");
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) {
            return;
        }

        // Restoring sets kept as well as clearing deleted, the same pair of flags that keepPhoto
        // sets on the operation screen.
        photo.deleted = false;
        photo.kept = true;
        cb_2 task = new cb_2(6, this, photo);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final void restoreAllDeletedPhotos(List<CleanItem> photos) {
        LOG.debug("==> restoreAllDeletedPhotos");
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) {
            return;
        }

        long startTimeStamp = System.currentTimeMillis();
        // The progress state is shown before the task is queued, so it is already visible even if
        // the task finishes quickly.
        view.showRestoringProgress();
        RecycleBinMarkRunnable task = new RecycleBinMarkRunnable(this, photos, startTimeStamp);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final void deleteAllDeletedPhotos(long completedSize, List photos) {
        LOG.debug("==> deleteAllDeletedPhotos");
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) {
            return;
        }

        long startTimeStamp = System.currentTimeMillis();
        view.showDeletingProgress();

        Context context = view.getContext();
        // A null context skips only the preference update; the delete task below still runs and
        // receives that null context.
        if (context != null) {
            // Add the freed size to the total cleaned size
            Context prefsContext = view.getContext();
            SharedPreferences readPrefs = prefsContext.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
            // Read, add, write: with 5,000 already stored and completedSize 1,200, the value 6,200
            // is written; a missing key counts as 0.
            long cleanedSize = (readPrefs != null ? readPrefs.getLong("cleaned_size", 0L) : 0L) + completedSize;
            SharedPreferences writePrefs = prefsContext.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            if (writePrefs == null) {
                editor = null;
            } else {
                editor = writePrefs.edit();
            }
            if (editor != null) {
                editor.putLong("cleaned_size", cleanedSize);
                // apply writes to disk in the background, but the in-memory preferences hold the
                // new value as soon as it returns.
                editor.apply();
            }
        }

        String formattedDate = this.currentAlbum.month;
        // photos is a raw List and goes to the task unchecked, along with the album's month string
        // used as its date.
        RecycleBinDeleteRunnable task = new RecycleBinDeleteRunnable(this, photos, context, completedSize, formattedDate,
                startTimeStamp);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final String getAlbumFormatDate() {
        LOG.debug("==> getAlbumFormatDate");
        return this.currentAlbum.month;
    }

    @Override
    public final boolean isAllProcessed() {
        LOG.debug("==> isAllProcessed");
        // Null-safe, unlike getAlbumFormatDate: with no album loaded, the album does not count as
        // processed.
        return this.currentAlbum != null && this.currentAlbum.isCompleted();
    }

    @Override
    public final void onViewAttached(BaseView view) {
        // The cast to RecycleBinView throws for any other view type.
        this.albumManager = CompletedPhotoManager.getInstance(((RecycleBinView) view).getContext());
    }

    @Override
    public final void onViewDetached() {
        mainHandler.removeCallbacksAndMessages(null);
    }

}

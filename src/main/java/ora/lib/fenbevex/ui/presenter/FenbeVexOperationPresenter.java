/*
 * Runs the one-photo-at-a-time swipe screen for a single album. loadAlbum looks the album up by
 * group id in CompletedPhotoManager and stores it as currentAlbum. Every later getter indexes into
 * that album's items, using its processed count as a cursor, so loadAlbum must run first.
 * keepPhoto, deletePhoto and cancelPhoto set the photo's kept and deleted flags on the calling
 * thread, then queue a follow-up task on the high-priority pool.
 */
package ora.lib.fenbevex.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.dispatch2.BatchActionTask;
import app.dispatch2.UiActionTask;

import app.completed.CompletedPhotoManager;

import app.core3.Logger2;
import app.core3.ThreadPools;

import swipecontract.OperationPresenter;
import swipecontract.OperationView;

import app.media3.EventTask;

import app.fenbevex.task.OperationGroupIdPredicate;
import app.fenbevex.task.OperationSelectedPredicate;

import app.completed.model.Album;
import app.completed.model.CleanItem;

import mvpview.BaseView;

import app.base.presenter.BasePresenter;

public class FenbeVexOperationPresenter extends BasePresenter implements OperationPresenter {
    public static final Logger2 LOG = Logger2.createLogger(FenbeVexOperationPresenter.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompletedPhotoManager albumManager;
    public Album currentAlbum;

    @Override
    public final void loadAlbum(long groupId) {
        LOG.debug("==> getAlbum");
        OperationView view = (OperationView) this.view;
        if (view == null) {
            return;
        }

        // Stores null when no album matches, and the view is still handed showAlbum(null).
        this.currentAlbum = (Album) this.albumManager.getItems().stream()
                .filter(new OperationGroupIdPredicate(groupId))
                .findFirst()
                .orElse(null);
        view.showAlbum(currentAlbum);
    }

    @Override
    public final long getAlbumId() {
        LOG.debug("==> getAlbumId");
        // Requires loadAlbum to have found an album, because currentAlbum is read here and in the
        // other getters without a null check.
        return this.currentAlbum.getId();
    }

    @Override
    public final String getAlbumFormatDate() {
        LOG.debug("==> getAlbumFormatDate");
        return this.currentAlbum.month;
    }

    @Override
    public final CleanItem getCurrentPhoto() {
        LOG.debug("==> getCurrentPhoto");
        // The processed count doubles as the index of the next undecided photo: with 3 of 10
        // processed, index 3 (the fourth photo) is current.
        return currentAlbum.items.get(currentAlbum.getProcessedCount());
    }

    @Override
    public final CleanItem getLastPhoto() {
        LOG.debug("==> getLastPhoto");
        // The photo just before the current one, for example index 2 when 3 are processed; at
        // least one photo must already be processed, or get(-1) throws.
        return currentAlbum.items.get(currentAlbum.getProcessedCount() - 1);
    }

    @Override
    public final CleanItem getNextPhoto() {
        LOG.debug("==> getNextPhoto");
        int index = this.currentAlbum.getProcessedCount() + 1;
        // Returns null instead of throwing when the current photo is the last: with 10 items and 9
        // processed, index 10 is past the end.
        if (index >= this.currentAlbum.items.size()) {
            return null;
        }
        return this.currentAlbum.items.get(index);
    }

    @Override
    public final void keepPhoto(CleanItem photo) {
        LOG.debug("==> keepPhoto");
        // The flags are set before the task is queued, so the executor's happens-before guarantee
        // lets the task see them; kept and deleted are always set as a pair, so these methods
        // never leave a photo marked both.
        photo.kept = true;
        photo.deleted = false;
        BatchActionTask task = new BatchActionTask(5, this, photo);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final void deletePhoto(CleanItem photo) {
        LOG.debug("==> deletePhoto");
        photo.deleted = true;
        photo.kept = false;
        EventTask task = new EventTask(11, this, photo);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final void cancelPhoto(CleanItem photo) {
        LOG.debug("==> cancelPhoto");
        // Clearing both flags puts the photo back in the undecided state.
        photo.kept = false;
        photo.deleted = false;
        UiActionTask task = new UiActionTask(11, this, photo);
        ThreadPools.highPriorityPool.execute(task);
    }

    @Override
    public final boolean isTheLastPhoto() {
        LOG.debug("==> isTheLastPhoto");
        // True when the current photo is the final one, for example with 9 of 10 processed.
        return this.currentAlbum.getProcessedCount() + 1 == this.currentAlbum.getTotalCount();
    }

    @Override
    public final int getDeletedPhotoCount() {
        LOG.debug("==> getDeletedPhotoCount");
        // Counts the items OperationSelectedPredicate accepts and narrows the long count to int.
        return (int) this.currentAlbum.items.stream().filter(new OperationSelectedPredicate()).count();
    }

    @Override
    public final int getTotalPhotoCount() {
        LOG.debug("==> getTotalPhotoCount");
        return this.currentAlbum.getTotalCount();
    }

    @Override
    public final int getOperatedPhotoCount() {
        LOG.debug("==> getOperatedPhotoCount");
        return this.currentAlbum.getProcessedCount();
    }

    @Override
    public final boolean isAlbumOperated() {
        LOG.debug("==> isAlbumOperated");
        // Unlike the main presenter's version, this one does not treat a missing or empty album
        // specially.
        return this.currentAlbum.getTotalCount() == this.currentAlbum.getProcessedCount();
    }

    @Override
    public final void onViewAttached(BaseView view) {
        // The cast to OperationView throws for any other view type; the manager comes from that
        // view's context.
        this.albumManager = CompletedPhotoManager.getInstance(((OperationView) view).getContext());
    }

    @Override
    public final void onViewDetached() {
        mainHandler.removeCallbacksAndMessages(null);
    }

}

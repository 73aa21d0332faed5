package swipecontract;

import java.util.List;

import app.base.presenter.PresenterLifecycle;
import app.completed.model.CleanItem;

/** Presenter of one album's recycle bin: restores or deletes the photos moved there. */
public interface RecycleBinPresenter extends PresenterLifecycle {
    void loadDeletedPhotos(long groupId);

    void restoreDeletedPhoto(CleanItem photo);

    void restoreAllDeletedPhotos(List<CleanItem> photos);

    void deleteAllDeletedPhotos(long completedSize, List photos);

    String getAlbumFormatDate();

    /** True when the album has nothing left to swipe or to empty. */
    boolean isAllProcessed();
}

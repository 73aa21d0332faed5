package swipecontract;

import app.base.presenter.PresenterLifecycle;
import app.completed.model.CleanItem;

/** Walks one album's photos; each is kept or moved to the recycle bin. */
public interface OperationPresenter extends PresenterLifecycle {
    void loadAlbum(long groupId);

    long getAlbumId();

    String getAlbumFormatDate();

    CleanItem getCurrentPhoto();

    CleanItem getLastPhoto();

    CleanItem getNextPhoto();

    void keepPhoto(CleanItem photo);

    void deletePhoto(CleanItem photo);

    /** Undoes the last choice. */
    void cancelPhoto(CleanItem photo);

    boolean isTheLastPhoto();

    int getDeletedPhotoCount();

    int getTotalPhotoCount();

    int getOperatedPhotoCount();

    boolean isAlbumOperated();
}

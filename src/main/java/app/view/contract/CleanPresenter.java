package app.view.contract;

import java.util.Set;

import app.base.presenter.PresenterLifecycle;
import photomodel.PhotoItem;

/**
 * What the similar photos screen asks of its presenter.
 */
public interface CleanPresenter extends PresenterLifecycle {
    /** Looks for similar photos; the view follows through ProgressView. */
    void startScan();

    /** Moves the photos to the photo recycle bin. */
    void cleanPhotos(Set<PhotoItem> selectedPhotos);
}

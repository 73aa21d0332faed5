package swipecontract;

import java.util.List;

import app.completed.model.CleanItem;
import mvpview.BaseView;

/** The swipe clean's recycle bin of one album. */
public interface RecycleBinView extends BaseView {
    void showImages(List<CleanItem> photoList);

    void showRestoringProgress();

    void showDeletingProgress();

    void onRestoreFinished();

    /** resultTitle is the album's date label, shown as the title of the result panel. */
    void showDeleteResult(int deletedCount, long freedSpaceBytes, String resultTitle);
}

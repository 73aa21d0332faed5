package contract;

import mvpview.BaseView;

/**
 * The cast file chooser: the folder it shows.
 */
public interface CastChooseFileView extends BaseView {
    String getPath();
    void finish();
    // Lists the current folder again (after a file operation or a presenter reload).
    void reloadFiles();
    // The list is still loading after the presenter's short wait.
    void showLoading();
}

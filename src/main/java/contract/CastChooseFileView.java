package contract;

import mvpview.BaseView;

/**
 * The cast file chooser: the folder it shows.
 */
public interface CastChooseFileView extends BaseView {
    String getPath();
    void finish();
}

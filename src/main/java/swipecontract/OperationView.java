package swipecontract;

import app.completed.model.Album;
import mvpview.BaseView;

/** The swipe screen of one album. */
public interface OperationView extends BaseView {
    void showAlbum(Album album);
}

package swipecontract;

import java.util.List;

import mvpview.BaseView;

/** The swipe clean's album list screen. */
public interface MainView extends BaseView {
    void showLoading();

    /** The albums of the last load, newest month first. */
    void showItems(List albums);

    /** Called right after showItems, once the loading state can go. */
    void onItemsShown();

    /** An album's choices were cleared, so it can be swiped again. */
    void onAlbumRecleaned(long albumId);
}

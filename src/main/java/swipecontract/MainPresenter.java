package swipecontract;

import app.base.presenter.PresenterLifecycle;

/** Presenter of the swipe clean's album list. */
public interface MainPresenter extends PresenterLifecycle {
    /** Drops stored choices of photos that are no longer in the media store. */
    void startScan();

    void loadAlbums();

    /** Clears every choice made in the album so it can be swiped again. */
    void recleanAlbum(long albumId);

    /** True when every photo of the album was kept or deleted (or no such album is left). */
    boolean isAlbumOperated(long albumId);
}

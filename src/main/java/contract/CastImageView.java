package contract;

import mvpview.BaseView;

/**
 * The image casting screen, as its presenter drives it.
 */
public interface CastImageView extends BaseView {
    void setCurrentPage(int index);
    void setPlayingState(boolean playing);
    void finish();
    void setSlideshowProgress(int progress);
    void onSlideshowEnded();
}

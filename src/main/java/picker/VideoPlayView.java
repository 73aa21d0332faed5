package picker;

import mvpview.BaseView;

/** The app's own video player screen, as its presenter sees it. */
public interface VideoPlayView extends BaseView {
}

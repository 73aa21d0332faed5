/*
 * Presenter for the video player screen: attaching casts the view to VideoPlayView, throwing
 * ClassCastException otherwise, and detaching does nothing.
 */
package ora.lib.common.videoplayer;

import mvpview.BaseView;
import picker.VideoPlayView;
import app.base.presenter.BasePresenter;

/**
 * Please make sure you have implemented VideoPlayView
 */
public class AppVideoPlayPresenter extends BasePresenter
{

    @Override
    public final void onViewAttached(BaseView view)
    {
        VideoPlayView playView = (VideoPlayView) view;
    }

    @Override
    public final void onViewDetached()
    {
    }
}

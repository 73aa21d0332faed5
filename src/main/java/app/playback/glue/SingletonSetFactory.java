package app.playback.glue;

import castcore.PositionListener;
import app.core3.Logger2;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

/**
 * The image cast's stop callback: the result is not used. The Firebase component factory (a
 * VersionPublisher of the bound VersionInfos) and the player's listener-list event that this class
 * also stood for were library internals that no app code asks of it: left out.
 */
public final class SingletonSetFactory implements PositionListener {

    @Override
    public void onResult(Object o) {
        Boolean isFreeTrial = (Boolean) o;
        Logger2 log = CastImagePresenter.LOG;
    }

    public SingletonSetFactory() {}
}

package contract;

import app.base.presenter.PresenterLifecycle;
import mvpview.BaseView;

/**
 * What the cast file chooser asks of its presenter.
 */
public interface CastChooseFileContract extends PresenterLifecycle {
    void scanDevices(boolean hLSEnable);
}

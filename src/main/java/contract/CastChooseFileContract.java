package contract;

import java.util.List;

import app.base.presenter.PresenterLifecycle;
import mvpview.BaseView;

/**
 * What the cast file chooser asks of its presenter.
 */
public interface CastChooseFileContract extends PresenterLifecycle {
    void scanDevices(boolean hLSEnable);
    int findSelectedIndex(String selectPath, List list);
}

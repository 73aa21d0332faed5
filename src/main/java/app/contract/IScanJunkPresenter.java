package app.contract;

import app.base.presenter.PresenterLifecycle;
import junkscan.AppConfig;

public interface IScanJunkPresenter extends PresenterLifecycle {
    /** rescan is true when the scan runs again after a permission was granted. */
    void startScan(AppConfig config, boolean rescan);
}

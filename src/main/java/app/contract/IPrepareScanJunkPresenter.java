package app.contract;

import app.base.presenter.PresenterLifecycle;
import junkscan.AppConfig;

public interface IPrepareScanJunkPresenter extends PresenterLifecycle {
    void startPrepareJunkScan();

    AppConfig getAppConfig();
}

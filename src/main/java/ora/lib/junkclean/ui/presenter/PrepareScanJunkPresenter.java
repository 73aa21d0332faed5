package ora.lib.junkclean.ui.presenter;

import app.base.presenter.BasePresenter;
import app.contract.IPrepareScanJunkPresenter;
import app.contract.IPrepareScanJunkView;
import junkscan.AppConfig;

/** Builds the scan config once storage access is granted and hands it to the view. */
public class PrepareScanJunkPresenter extends BasePresenter<IPrepareScanJunkView> implements IPrepareScanJunkPresenter {
    public AppConfig appConfig;

    @Override
    public final void startPrepareJunkScan() {
        IPrepareScanJunkView view = this.view;
        if (view == null) {
            return;
        }
        appConfig = new AppConfig();
        view.showInterstitialAndStart(appConfig);
    }

    @Override
    public final AppConfig getAppConfig() {
        // onResume may ask before the scan was prepared, after the activity was recreated.
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }
}

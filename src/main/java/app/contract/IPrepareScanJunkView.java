package app.contract;

import junkscan.AppConfig;
import mvpview.BaseView;

/** The screen before the junk scan: it shows an interstitial, then starts the scan with the config. */
public interface IPrepareScanJunkView extends BaseView {
    void showInterstitialAndStart(AppConfig config);
}

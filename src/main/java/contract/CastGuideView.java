package contract;

import mvpview.BaseView;

/**
 * The cast guide screen: shows the Wi-Fi state its presenter follows.
 */
public interface CastGuideView extends BaseView {
    void onWifiConnecting();
    void onWifiConnected();
    void onWifiOff();
    void onVpnActive();
    void finish();
}

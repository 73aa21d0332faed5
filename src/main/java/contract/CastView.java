package contract;

import mvpview.BaseView;

/**
 * The cast tab: shows the Wi-Fi state its presenter follows.
 */
public interface CastView extends BaseView {
    void onWifiConnecting();
    void onWifiConnected();
    void onWifiOff();
    void onVpnOff();
}

package contract;

import mvpview.BaseView;

/** The screen before the speed test: the network, Wi-Fi name, location and IP. */
public interface PrepareNetworkSpeedTestView extends BaseView {
    /** The location permission answer (the Wi-Fi name needs it); without it the screen closes. */
    void onReadyResult(boolean granted);

    void onWifiConnected(String wifiName);

    void onWifiDisconnected();

    /** A network other than Wi-Fi, or none. */
    void onNetworkChanged();

    void showIpAddress(String ip);

    /** isCountryCode: location is a country code to show by name, else plain text. */
    void showLocation(String location, boolean isCountryCode);
}

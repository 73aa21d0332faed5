package contract;

import android.content.Context;

import java.util.Vector;

import model.RiskItem;
import mvpview.BaseView;

/**
 * The Wi-Fi security screen: the connection state, then four checks (network access, Wi-Fi
 * authentication, SSL strip, SSL split) revealed one by one, then the result.
 */
public interface WifiSecurityMainView extends BaseView {
    Context getContext();

    void startScanAnimation();

    void showSafeResult();

    /** The risky results; empty when every check passed. */
    void showCleanResult(Vector risks);

    void showThreatItem0(RiskItem riskItem);

    void showThreatItem1(RiskItem riskItem);

    void showThreatItem2(RiskItem riskItem);

    void showThreatItem3(RiskItem riskItem);

    void showWifiNotAvailable();

    void showWifiDisabled();

    void showLocationNotAvailable();

    void hideLocationNotAvailable();

    void showWifiConnected(String wifiName);

    /** The risk result was closed: accepted (the network was switched) shows the safe result, else the screen closes. */
    void onResultFragmentDismissed(boolean accepted);
}

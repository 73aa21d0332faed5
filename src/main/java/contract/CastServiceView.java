package contract;

import mvpview.BaseView;

/**
 * The cast service screen.
 */
public interface CastServiceView extends BaseView {
    void finish();

    // Wi-Fi off, connecting again, or a VPN: each ends the cast and closes the screen.
    void showInitialState();

    void refreshState();

    void resetState();
}

package cast;

/**
 * Wi-Fi state the cast screens show; the presenters switch on the ordinal in this order.
 */
public enum WifiState {
    DISABLED, CONNECTING, CONNECTED, VPN
}

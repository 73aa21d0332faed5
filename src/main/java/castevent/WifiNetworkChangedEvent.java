package castevent;

/**
 * Posted when the Wi-Fi network changes, so the cast screens look for devices again.
 */
public class WifiNetworkChangedEvent {
}

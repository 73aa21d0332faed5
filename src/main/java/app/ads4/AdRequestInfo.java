package app.ads4;

/**
 * The ad format a bidding signal is collected for; the order gives the signal keys.
 */
public enum AdRequestInfo {
    INTERSTITIAL, REWARDED, BANNER
}

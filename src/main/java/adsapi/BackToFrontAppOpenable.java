package adsapi;

/**
 * Marks an activity on which an app open ad may be shown when the app comes back to the front,
 * whatever the remote whitelist says.
 */
public interface BackToFrontAppOpenable {
}

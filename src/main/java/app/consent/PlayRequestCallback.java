package app.consent;

/**
 * Told once the consent information request has finished, whatever its outcome, so ads and
 * analytics can start.
 */
public interface PlayRequestCallback {
    void onComplete();
}

package app.ads;

/**
 * What the AdMob app-open loader keeps about the impression it shows, so its paid event can be
 * reported with the scene and impression id.
 */
public final class PaidEventContext implements AppOpenAdProvider.AdmobAppOpenAdLoader.AdmobLoaderMarker {
    public final String scene;
    public final Object provider;
    public final String adId;

    public PaidEventContext(String scene, Object provider, String adId) {
        this.scene = scene;
        this.provider = provider;
        this.adId = adId;
    }
}

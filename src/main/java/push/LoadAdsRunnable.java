package push;

import com.velvotra.core.AdsManager;
public final class LoadAdsRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Loads ads only once the manager is initialized; otherwise the post does nothing.
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager.initialized) {
            adsManager.loadAds();
        }
    }
}

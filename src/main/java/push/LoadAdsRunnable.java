package push;

public final class LoadAdsRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Calls g only when the flag l is set; otherwise the post does nothing.
        com.velvotra.core.b_2 adsManager = com.velvotra.core.b_2.d();
        if (adsManager.l) {
            adsManager.g();
        }
    }
}

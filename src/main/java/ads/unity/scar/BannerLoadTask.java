/*
 * Loads one banner wrapper when run, with a null load listener, so no code is told when loading
 * finishes.
 */
package ads.unity.scar;

import adwrappers.BannerAdWrapper;

public final class BannerLoadTask implements Runnable {
    public final BannerAdWrapper banner;

    public BannerLoadTask(BannerAdWrapper banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        banner.load(null);
    }
}

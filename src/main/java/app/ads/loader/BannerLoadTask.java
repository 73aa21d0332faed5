/*
 * Starts loading one banner ad when run, passing a null listener to its load call.
 */
package app.ads.loader;

import scar.BannerAd2;

public final class BannerLoadTask implements Runnable {
    public final BannerAd2 ad;

    public BannerLoadTask(BannerAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.load(null);
    }
}

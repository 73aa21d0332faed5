package com.applovin.impl.adview;

import java.util.HashMap;

import app.billing.AppConfig;
import app.videocompress.VideoCompressController;

/**
 * The app's posted steps, merged: each case is one caller's work.
 */
public final class y_2 implements Runnable {
    public final int which;
    public final Object target;
    public final Object arg;

    public y_2(int which, Object target, Object arg) {
        this.which = which;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 3: {
                // SkuDetailsResponseHandler: every product is priced; hand the prices on.
                AppConfig billing = (AppConfig) this.target;
                ((AppConfig.SkuDetailsListener) this.arg).onQueryPricesFinished(new HashMap(billing.skuDetailMap));
                return;
            }
            case 7: {
                // VideoListPresenter: the device's videos for the compress picker.
                VideoCompressController controller = (VideoCompressController) this.target;
                ((VideoCompressController.QueryListener) this.arg).onVideosLoaded(controller.queryAlbumVideos());
                return;
            }
            default:
                throw new IllegalStateException("Unknown step " + this.which);
        }
    }
}

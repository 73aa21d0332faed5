package app.dispatch3;

import java.util.HashMap;

import app.billing.AppConfig;

/**
 * The app's posted steps, merged: each case is one caller's work, run on the main thread.
 */
public final class VideoPlayManager implements Runnable {
    public final Object target;
    public final int which;

    public VideoPlayManager(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 4:
                // ProductListBuilder: nothing to query, so no product has a price.
                ((AppConfig.PriceCallback) this.target).onQueryPricesFinished(new HashMap());
                return;
            default:
                throw new IllegalStateException("Unknown step " + this.which);
        }
    }
}

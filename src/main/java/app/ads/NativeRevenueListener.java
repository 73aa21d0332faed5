/*
 * Forwards each paid-revenue event of a native ad to MaxIlrdReporter, with the placement and ad
 * unit captured when the listener was made.
 */
package app.ads;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import admodel.AdType;

public final class NativeRevenueListener implements MaxAdRevenueListener {
    public final NativeAdPresenter presenter;
    public final ViewGroup container;
    public final String placement;
    public final String adUnitId;

    public NativeRevenueListener(NativeAdPresenter presenter, ViewGroup container, String placement, String adUnitId) {
        this.presenter = presenter;
        this.container = container;
        this.placement = placement;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The reporter gets the container's context and the presenter's owner along with the ad.
        MaxIlrdReporter.getInstance().reportMaxIlrd(container.getContext(), AdType.Native, ad, placement, adUnitId, presenter.owner);
    }
}

/*
 * Forwards each paid event of a native ad to AdmobImpressionTracker. Along with it goes the
 * context of the container the ad was rendered in, the configured native ad unit id, the ad's
 * response info, the placement and the ad unit id captured at render time.
 */
package ads.admob;

import android.view.ViewGroup;

import admodel.AdType;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativePaidEventListener implements OnPaidEventListener
{
	public final AdmobNativeAdPresenter presenter;
	public final ViewGroup adContainer;
	public final NativeAd nativeAd;
	public final String placement;
	public final String adUnitId;

	public NativePaidEventListener(AdmobNativeAdPresenter presenter, ViewGroup adContainer, NativeAd nativeAd, String placement, String adUnitId)
	{
		this.presenter = presenter;
		this.adContainer = adContainer;
		this.nativeAd = nativeAd;
		this.placement = placement;
		this.adUnitId = adUnitId;
	}

	@Override
	public void onPaidEvent(AdValue adValue)
	{
		this.presenter.getClass();
		// Reads adsManager.config when the event fires, so a null config at that moment throws.
		AdmobImpressionTracker.trackPaidEvent(this.adContainer.getContext(), AdType.Native, this.presenter.adsManager.config.nativeAdUnitId, this.nativeAd.getResponseInfo(), adValue, this.placement, this.adUnitId, this.presenter.config);
	}
}

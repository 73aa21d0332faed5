/*
 * Renders a loaded Mobile Ads native ad into a caller's container, using the layout ids from
 * NativeAdViewConfig, and releases it afterwards. renderAd checks the gate and records the
 * placement and ad unit id on the inherited load listener. It then attaches a paid-event listener,
 * fills a NativeAdView with media, icon, headline, body and call-to-action views, and swaps it in
 * as the container's only child. releaseAd destroys the ad and removes this presenter from the
 * registry's presenters.
 */
package ads.admob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import admodel.AdType;
import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsRegistry;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import adsupport.NativeAdViewConfig;
import app.core3.Logger2;

public final class AdmobNativeAdPresenter extends AdsManager.BaseNativeAd<NativeAd, Void, AdmobNativeAdProvider.LoadListener>
{
    public static final Logger2 LOG = new Logger2("AdmobNativeAdPresenter");
    /**
     * Despite its name, this holds listeners; it is only passed on to the paid-event listener.
     */
    public final ListenerHolder config;
    public final AdsManager adsManager;

    public AdmobNativeAdPresenter(ListenerHolder config)
    {
        this.config = config;
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public void releaseAd()
    {
        // The native ad is destroyed only when one is held; the registry removal happens either
        // way.
        if (nativeAd != null)
        {
            nativeAd.destroy();
        }

        AdsRegistry.getInstance().presenters.remove(this);
    }

    @Override
    public void renderAd(ViewGroup container, NativeAdViewConfig nativeAdLayout, String placement, AdsManager.AdShowListener callback)
    {
        // Skipping and not-ready both report onAdStarted, while only a completed render reports
        // onAdShowed.
        if (!adsManager.gate.canShowAd(AdType.Native, placement))
        {
            LOG.d("Skip showAd, should not show");
            if (callback != null)
            {
                callback.onAdStarted();
            }
            return;
        }

        if (nativeAd != null)
        {
            nativeAdListener.scene = placement;
            // Copies adId into the listener and into a local snapshot, so the paid listener keeps
            // the id used for this render.
            final String adUnitIdSnapshot = nativeAdListener.adUnitId = adId;
            nativeAd.setOnPaidEventListener(new NativePaidEventListener(this, container, nativeAd, placement, adUnitIdSnapshot));

            // Inflate a layout and add it to the parent ViewGroup.
            LayoutInflater inflater = LayoutInflater.from(container.getContext());

            // Create NativeAdView
            NativeAdView adView = new NativeAdView(container.getContext());

            // Get views
            View adAssetView = inflater.inflate(nativeAdLayout.layoutId, adView);

            // Media view
            ViewGroup mediaPlaceHolder = adAssetView.findViewById(nativeAdLayout.mediaContainerId);
            // The media container is optional; without it no MediaView is created or registered.
            if (mediaPlaceHolder != null)
            {
                MediaView mediaView = new MediaView(container.getContext());
                mediaPlaceHolder.addView(mediaView);
                adView.setMediaView(mediaView);
            }

            // Icon
            NativeAd.Image icon = nativeAd.getIcon();
            // The icon view is looked up and registered only when the ad has an icon; otherwise
            // the layout's icon view is left as inflated.
            if (icon != null)
            {
                ImageView iconView = adAssetView.findViewById(nativeAdLayout.iconId);
                iconView.setImageDrawable(icon.getDrawable());
                adView.setIconView(iconView);
            }

            // Headline
            TextView headlineView = adAssetView.findViewById(nativeAdLayout.headlineId);
            // The headline, body and call-to-action views are used without null checks, so the
            // layout must contain all three ids. The call-to-action view must also be a Button, or
            // the cast throws.
            headlineView.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headlineView);

            // Body
            TextView bodyView = adAssetView.findViewById(nativeAdLayout.bodyId);
            bodyView.setText(nativeAd.getBody());
            adView.setBodyView(bodyView);

            // Call to action
            TextView callToActionView = (Button) adAssetView.findViewById(nativeAdLayout.ctaId);
            callToActionView.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToActionView);

            // Register the view to NativeAdView
            adView.setNativeAd(nativeAd);

            // setNativeAd runs after every asset view is registered. The container is then emptied
            // and the ad view added with the container's own width and height, which requires the
            // container to already have layout params.
            container.removeAllViews();
            ViewGroup.LayoutParams oldLayoutParams = container.getLayoutParams();
            container.addView(adView, new ViewGroup.LayoutParams(oldLayoutParams.width, oldLayoutParams.height));

            if (callback != null)
            {
                callback.onAdShowed();
            }
        }
        else
        {
            LOG.error("Native Ad is not ready, fail to show", null);
            if (callback != null)
            {
                callback.onAdStarted();
            }
        }
    }
}

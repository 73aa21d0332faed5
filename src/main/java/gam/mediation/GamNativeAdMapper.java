/*
 * Presents a loaded native ad to the mediation layer and binds it to the app's own layout.
 * CallbackForwarder.onNativeAdLoaded fills this mapper first: it copies the assets, creates
 * adChoicesView, and stores nativeAd and the event callback. trackViews then builds a NativeAdView
 * bound to nativeAd, registers each asset view it finds by key, and moves the container's first
 * child inside it. NativeImage adapts the new image type to the older one that the mapper's
 * setters take.
 */
package gam.mediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;

public final class GamNativeAdMapper extends UnifiedNativeAdMapper {
    /**
     * Kept for its context, which is used to create both the AdChoices view and the NativeAdView.
     */
    public final MediationNativeAdConfiguration configuration;
    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;
    
    public MediationNativeAdCallback callback;
    public AdChoicesView adChoicesView;
    public NativeAd nativeAd;

    public GamNativeAdMapper(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> adLoadCallback) {
        this.configuration = mediationNativeAdConfiguration;
        this.loadCallback = adLoadCallback;
    }

    /**
     * assetViews wins over muteableAssetViews when both hold a key, and a key found in neither map
     * gives null. Because containsKey is tested, a key that maps to null in assetViews returns
     * null without the second map being checked.
     */
    public static View findView(String str, Map<String, View> assetViews, Map<String, View> muteableAssetViews) {
        if (assetViews.containsKey(str)) {
            return assetViews.get(str);
        } else if (muteableAssetViews.containsKey(str)) {
            return muteableAssetViews.get(str);
        }
        return null;
    }

    // Wraps the first child of the container in a NativeAdView bound to the loaded ad.
    @Override
    public final void trackViews(@NonNull View containerView, @NonNull Map<String, View> assetViews, @NonNull Map<String, View> muteableAssetViews) {
        final var parentView = (ViewGroup) containerView;
        final int childCount = parentView.getChildCount();
        // With no child there is nothing to wrap, so no asset views are registered and the ad
        // stays untracked.
        if (childCount <= 0) {
            Log.e("$GamNativeAd", "containerView child count = " + childCount + ", cancel trackViews");
            return;
        }
        
        final var nativeAdView = new NativeAdView(configuration.getContext());
        nativeAdView.setNativeAd(nativeAd);

        // Each asset key is looked up in both maps, and a missing key only skips that
        // registration, so a layout may supply any subset of the assets.
        View body = findView("3004", assetViews, muteableAssetViews);
        if (body != null) {
            nativeAdView.setBodyView(body);
        }

        View icon = findView("3003", assetViews, muteableAssetViews);
        if (icon != null) {
            nativeAdView.setIconView(icon);
        }

        View callToAction = findView("3002", assetViews, muteableAssetViews);
        if (callToAction != null) {
            nativeAdView.setCallToActionView(callToAction);
        }

        View headLine = findView("3001", assetViews, muteableAssetViews);
        if (headLine != null) {
            nativeAdView.setHeadlineView(headLine);
        }

        View image = findView("3008", assetViews, muteableAssetViews);
        if (image != null) {
            nativeAdView.setImageView(image);
        }

        View media = findView("3010", assetViews, muteableAssetViews);
        // The view is registered only when it really is a MediaView; a view of any other type
        // under this key is ignored rather than cast.
        if (media instanceof MediaView mediaView) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
            nativeAdView.setMediaView(mediaView);
        }

        if (adChoicesView != null) {
            nativeAdView.setAdChoicesView(adChoicesView);
        }

        View advertiser = findView("3005", assetViews, muteableAssetViews);
        if (advertiser != null) {
            nativeAdView.setAdvertiserView(advertiser);
        }

        View starRating = findView("3009", assetViews, muteableAssetViews);
        if (starRating != null) {
            nativeAdView.setStarRatingView(starRating);
        }

        View price = findView("3007", assetViews, muteableAssetViews);
        if (price != null) {
            nativeAdView.setPriceView(price);
        }

        View store = findView("3006", assetViews, muteableAssetViews);
        if (store != null) {
            nativeAdView.setStoreView(store);
        }

        // Only the first child is moved. For a container holding A and B, A ends up inside the
        // NativeAdView, while B is removed and not added back, leaving the container with just the
        // NativeAdView. A must be detached by removeAllViews before addView, because a view that
        // still has a parent cannot be added elsewhere.
        View child = parentView.getChildAt(0);
        parentView.removeAllViews();
        nativeAdView.addView(child);
        parentView.addView(nativeAdView);
    }

    /**
     * Copies the drawable, URI and scale once at construction, and the getters return those copied
     * values.
     */
    public static final class NativeImage extends com.google.android.gms.ads.formats.NativeAd.Image {
        public final Drawable drawable;
        public final Uri uri;
        public final double scale;

        public NativeImage(NativeAd.Image image) {
            this.drawable = image.getDrawable();
            this.uri = image.getUri();
            this.scale = image.getScale();
        }

        @Override
        public final Drawable getDrawable() {
            return drawable;
        }

        @Override
        public final double getScale() {
            return scale;
        }

        @Override
        public final Uri getUri() {
            return uri;
        }
    }
}

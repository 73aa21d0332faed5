// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

// Takes the assets an adapter maps; with no ad loaded none is ever shown, so none is kept.
public abstract class UnifiedNativeAdMapper {
    public void setHeadline(String headline) {
    }

    public void setBody(String body) {
    }

    public void setCallToAction(String callToAction) {
    }

    public void setIcon(NativeAd.Image icon) {
    }

    public void setImages(List<NativeAd.Image> images) {
    }

    public void setStarRating(Double starRating) {
    }

    public void setStore(String store) {
    }

    public void setAdvertiser(String advertiser) {
    }

    public void setPrice(String price) {
    }

    public void setAdChoicesContent(View adChoicesContent) {
    }

    public void setOverrideClickHandling(boolean overrideClickHandling) {
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }
}

// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}

// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package scar;

import com.google.android.gms.ads.AdRequest;

// Builds the ad requests for SCAR loads and signals.
public class ScarAdConfig {
    public AdRequest.Builder getAdRequestBuilder() {
        return new AdRequest.Builder();
    }
}

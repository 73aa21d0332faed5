// Stand-in for the Unity Ads SDK entry class: only the load error kinds that the load callbacks pass on.
package com.unity3d.ads;

public final class UnityAds {
    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT
    }
}

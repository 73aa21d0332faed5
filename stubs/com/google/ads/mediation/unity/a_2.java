// Stand-in for the Unity Ads mediation adapter of Google Mobile Ads: its ad events, in the order the forwarders read them.
package com.google.ads.mediation.unity;

public class a_2 {
    public enum b_2 {
        AD_LOADED, AD_OPENED, AD_CLICKED, AD_CLOSED, AD_LEFT_APPLICATION
    }
}

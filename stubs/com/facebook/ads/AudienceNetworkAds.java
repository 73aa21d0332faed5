// Stand-in for the Facebook Audience Network SDK: it never initialises, so no ad loads.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

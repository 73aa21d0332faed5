// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

public class j_2 {
    public static void k(j_2 sdk, AppLovinSdk.SdkInitializationListener listener) {
    }
}

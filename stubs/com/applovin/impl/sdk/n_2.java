// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.sdk;

// The SDK's logger: nothing is logged here.
public class n_2 {
    public void a(String tag, String message) {
    }
}

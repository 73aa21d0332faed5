// Stand-in for the AppLovin SDK's configuration: the SDK never starts, so nothing is configured.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    // No country is known without the SDK.
    default String getCountryCode() {
        return null;
    }
}

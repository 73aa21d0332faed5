// Stand-in for the AppLovin SDK's configuration: the SDK never starts, so nothing is configured.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}

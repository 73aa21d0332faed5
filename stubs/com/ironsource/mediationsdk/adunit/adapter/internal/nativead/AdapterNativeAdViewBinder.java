// Stand-in for the ironSource SDK's native ad view binder: no native ad ever loads.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public abstract class AdapterNativeAdViewBinder {
}

// Stand-in for the Moloco SDK's ad request options (ad SDK, not rebuilt): carries nothing, since no ad ever loads.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public final class AdRequestHelper {
}

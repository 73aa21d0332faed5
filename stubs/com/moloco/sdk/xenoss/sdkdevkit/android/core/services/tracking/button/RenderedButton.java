// Stand-in for the Moloco SDK's record of a button drawn over an ad (ad SDK, not rebuilt).
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services.tracking.button;

public final class RenderedButton {
}

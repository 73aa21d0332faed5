// Stand-in for a Moloco VAST model internal: no ad ever loads, so no creative is ever parsed.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

public final class a0_2 {
}

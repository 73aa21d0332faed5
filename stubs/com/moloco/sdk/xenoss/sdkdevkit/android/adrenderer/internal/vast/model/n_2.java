// Stand-in for a Moloco VAST model internal: no ad ever loads, so no media file is ever parsed.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

public final class n_2 {
    public String h;
}

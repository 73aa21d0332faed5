// Stand-in for a Moloco VAST internal: no ad ever loads, so nothing is ever ranked and every rank is 0.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a0_2;

public final class u_2 {
    public static int a(String value) {
        return 0;
    }

    public static int a(a0_2 item) {
        return 0;
    }
}

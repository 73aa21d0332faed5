// Stand-in for the Moloco SDK's ad media loader: no ad ever loads, so no media is fetched.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public interface MediaLoader {
    /** How a media fetch ended. */
    abstract class Result {
        /** The fetch failed, and why. */
        public static final class Failure extends Result {
            public final String reason;

            public Failure(String reason) {
                this.reason = reason;
            }
        }
    }
}

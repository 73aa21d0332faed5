// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.publisher;

public interface AdLoad {
    // Told how a load ended; here it always fails.
    interface Listener {
        void onAdLoadFailed(MolocoAdError error);
    }
}

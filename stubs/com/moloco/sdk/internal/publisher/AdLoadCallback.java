// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.internal.AdLoadError;
import com.moloco.sdk.internal.ortb.model.AdResponse;

public interface AdLoadCallback {
    void onAdLoadFailed(AdLoadError error, AdResponse adResponse);
}

// Stand-in for Play services' OptionalModuleApi: an API served by an optional module.
package com.google.android.gms.common.api;

import com.google.android.gms.common.Feature;

public interface OptionalModuleApi {
    Feature[] getOptionalFeatures();
}

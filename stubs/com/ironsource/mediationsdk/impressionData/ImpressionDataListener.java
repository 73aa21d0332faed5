// Stand-in for the ironSource SDK's impression listener: no ironSource ad ever shows, so it is never called.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
}

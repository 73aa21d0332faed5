// Stand-in for the ironSource SDK's impression data: no ironSource ad ever shows, so none is made.
package com.ironsource.mediationsdk.impressionData;

public final class ImpressionData {
}

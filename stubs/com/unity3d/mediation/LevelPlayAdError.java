// Stand-in for the LevelPlay (ironSource) SDK's ad error: no ad ever loads through the SDK here.
package com.unity3d.mediation;

public final class LevelPlayAdError {
}

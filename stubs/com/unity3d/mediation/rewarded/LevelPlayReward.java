// Stand-in for the LevelPlay (ironSource) reward type: no rewarded ad ever loads, so none is handed out.
package com.unity3d.mediation.rewarded;

public final class LevelPlayReward {
}

// Stand-in for the LevelPlay (ironSource) SDK's init listener: the SDK never starts here, so it is never called.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
}

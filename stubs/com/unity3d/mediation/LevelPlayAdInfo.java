// Stand-in for the LevelPlay (ironSource) SDK: no ad ever loads, so no ad info is ever made.
package com.unity3d.mediation;

public final class LevelPlayAdInfo {
}

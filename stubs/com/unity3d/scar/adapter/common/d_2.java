// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package com.unity3d.scar.adapter.common;

// The SDK's event reporter; nothing is reported here.
public interface d_2<T> {
}

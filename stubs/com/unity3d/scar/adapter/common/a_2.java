// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package com.unity3d.scar.adapter.common;

// The SDK's dispatch group: a count of pending signal requests and what runs when it reaches zero.
public class a_2 {
    public int a;
    public Runnable b;
}

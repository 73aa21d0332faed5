// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package com.unity3d.scar.adapter.common;

public enum c_2 {
    AD_NOT_LOADED_ERROR
}

// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package com.unity3d.scar.adapter.common;

// The SDK's error: a code, a message and the values for its event.
public abstract class k_2 {
    public final Enum code;
    public final String description;
    public final Object[] values;

    public k_2(Enum code, String description, Object[] values) {
        this.code = code;
        this.description = description;
        this.values = values;
    }

    public abstract String getDomain();
}

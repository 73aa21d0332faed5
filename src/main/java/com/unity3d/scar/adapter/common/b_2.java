/*
 * Error object tagged with the GMA domain, with a static factory that builds the not-loaded error
 * for an ad unit.
 */
package com.unity3d.scar.adapter.common;

import app.ads4.AdUnitInfo;

public final class b_2 extends k_2 {
    public b_2(Enum type, String str, Object[] objArr) {
        super(type, str, objArr);
    }

    /**
     * The placement in the message is the unit's network name, and the argument array carries the
     * network name, the unit id and the formatted message.
     */
    public static b_2 a(AdUnitInfo adUnitInfo) {
        String format = String.format("Cannot show ad that is not loaded for placement %s", new Object[]{adUnitInfo.networkName});
        return new b_2(c_2.AD_NOT_LOADED_ERROR, format, new Object[]{adUnitInfo.networkName, adUnitInfo.adUnitId, format});
    }

    @Override
    public final String getDomain() {
        return "GMA";
    }
}

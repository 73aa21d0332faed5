package com.velvotra.core;

import java.util.HashSet;

/**
 * The native ad presenters that hold a loaded ad; a presenter leaves the set when it releases
 * its ad.
 */
public final class AdsRegistry {
    private static final AdsRegistry INSTANCE = new AdsRegistry();

    public final HashSet<AdsManager.BaseNativeAd<?, ?, ?>> presenters = new HashSet<>();

    private AdsRegistry() {
    }

    public static AdsRegistry getInstance() {
        return INSTANCE;
    }
}

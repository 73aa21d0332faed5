package com.velvotra.core;

import java.util.Stack;

/**
 * Native presenters that asked for an ad before one was loaded. The next loaded ad goes to the
 * one pushed last; a presenter that is released leaves the stack.
 */
public final class PendingNativeAds {
    public static volatile PendingNativeAds instance;
    public final Stack<AdsManager.BaseNativeAd<?, ?, ?>> presenters = new Stack<>();

    public static PendingNativeAds getInstance() {
        if (instance == null) {
            synchronized (PendingNativeAds.class) {
                if (instance == null) {
                    instance = new PendingNativeAds();
                }
            }
        }
        return instance;
    }
}

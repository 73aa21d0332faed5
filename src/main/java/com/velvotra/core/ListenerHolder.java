package com.velvotra.core;

import java.util.ArrayList;

/**
 * The ad event listeners that AdsManager and each ad provider notify. AdsManager owns one and
 * hands the same holder to the providers, so every event reaches every listener.
 */
public final class ListenerHolder {
    public final ArrayList<AdsManager.AdEventListener> listeners = new ArrayList<>();
}

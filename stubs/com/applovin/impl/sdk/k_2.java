// Stand-in for an AppLovin SDK internal: the SDK never starts, so its posted step has no work.
package com.applovin.impl.sdk;

public final class k_2 {
    public static void a(k_2 owner) {
    }
}

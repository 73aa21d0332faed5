// Stand-in for the Facebook SDK's utility class: no data processing options are set, so nothing is restricted.
package com.facebook.internal;

public final class j0_2 {
    public static boolean x() {
        return false;
    }
}

// Stand-in for the ironSource SDK: no ad ever loads, so these are never reached.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class qq_2 {
    public static void c(qq_2 target, IronSourceError error) {
    }
}

// Stand-in for the Vungle SDK ad loader: no ad ever loads, so its step has nothing to do.
package com.vungle.ads.internal.load;

public abstract class BaseAdLoader {
    public static void a(BaseAdLoader loader) {
    }
}

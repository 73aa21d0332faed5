// Stand-in for the Vungle SDK's ad image loader: no ad ever loads, so there is no image to hand to the callback.
package com.vungle.ads.internal.util;

import vs.ImageCallback;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static void b(String url, ImageCallback callback) {
    }
}

// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class ImageViewUtils {
    public static void c(ImageView imageView, Bitmap bitmap) {
    }

    public static void d(String url, com.applovin.impl.sdk.j_2 sdk, ImageView imageView, Uri uri) {
    }

    public static void f(Uri uri, ImageView imageView) {
    }
}

/*
 * Static helpers: one sets the preferred color space on bitmap decode options, and the other sets
 * a video player view's audio focus request to 2.
 */
package com.unity3d.services.ads.video;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class b_2 {
    public static void a(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void b(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }
}

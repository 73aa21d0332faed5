/*
 * Static helper that sets a video player view's audio focus request to 0.
 */
package com.unity3d.services.ads.video;

public final class a_2 {
    public static void b(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(0);
    }
}

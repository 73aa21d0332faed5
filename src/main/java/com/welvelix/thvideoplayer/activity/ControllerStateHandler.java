package com.welvelix.thvideoplayer.activity;

/**
 * The player controls' link back to the fragment that shows them (PlayerControlPresenter keeps it
 * as its PlayerCallback).
 */
public final class ControllerStateHandler implements PlayerControlPresenter.PlayerCallback {
    public final VideoViewFragment<?> fragment;

    public ControllerStateHandler(VideoViewFragment<?> fragment) {
        this.fragment = fragment;
    }
}

/*
 * Holds the VideoViewFragment that this PlayerControlPresenter.PlayerCallback is bound to.
 */
package com.welvelix.thvideoplayer.activity;

public final class ControllerCallback implements PlayerControlPresenter.PlayerCallback {
    public final VideoViewFragment host;

    public ControllerCallback(VideoViewFragment host) {
        this.host = host;
    }
}

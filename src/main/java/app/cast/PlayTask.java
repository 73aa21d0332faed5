/*
 * Runnable that asks the selected device to playAt the stored value, sets the controller state to
 * PLAYING only when that call succeeds, and reports the boolean result to the callback.
 */
package app.cast;

import app.player.BooleanResultCallback;

import castcore.CastDevice;
import castcore.PositionListener;

import playstate.MediaPresentState;

public final class PlayTask implements Runnable{
     public final ThinkCastController controller;
     public final long delay;
     public final PositionListener callback;

    public PlayTask(ThinkCastController controller, long delay, BooleanResultCallback callback) {
        this.controller = controller;
        this.delay = delay;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ThinkCastController controller1 = controller;
        CastDevice device = controller1.device;
        boolean b= device.playAt(this.delay);
        if (b) {
            controller1.state = MediaPresentState.PLAYING;
        }
        // The callback is called on both outcomes without a null check, so it must be non-null; a
        // false result leaves the state unchanged.
        callback.onResult(b);
    }
}

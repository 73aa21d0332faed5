/*
 * Handles the result of the setTransportUri call that ServeAndPlayUriTask starts. On failure it
 * logs and reports FALSE. On success it marks the controller TRANSITIONING, waits three seconds,
 * records the time, starts playback and reports the play result.
 */
package app.cast;

import android.os.SystemClock;

import castcore.PositionListener;

import playstate.MediaPresentState;

public final class DirectUriCallback implements PositionListener  {
    public final ServeAndPlayUriTask controller;
    public final PositionListener callback;

    public DirectUriCallback(ServeAndPlayUriTask controller, PositionListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        ServeAndPlayUriTask controller1 = controller;
        // The result must be a non-null Boolean, or the cast and unboxing throw.
        boolean successful = (Boolean) result;
        PositionListener callback1 = callback;
        if (!successful) {
            ThinkCastController.log.error("Fail to setAVTransportURI", null);
            if (callback1 != null) {
                callback1.onResult(Boolean.FALSE);
            }
        } else {
            ThinkCastController castController = controller1.controller;
            castController.state = MediaPresentState.TRANSITIONING;
            try {
                // Blocks the device's callback thread for 3000 ms; an interrupt is only logged and
                // playback is still started.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                ThinkCastController.log.error(null, e);
            }
            castController.stateChangeTime = SystemClock.elapsedRealtime();
            boolean play = castController.device.play();
            if (callback1 != null) {
                callback1.onResult(play);
            }
        }
    }
}

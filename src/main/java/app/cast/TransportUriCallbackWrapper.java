/*
 * Typed completion callback that ServeUriTask passes to setTransportUri. A false result is logged
 * and passed on as FALSE. A true result moves the state to TRANSITIONING, sleeps three seconds,
 * stamps stateChangeTime, calls play on the selected device and forwards that boolean.
 */
package app.cast;

import android.os.SystemClock;

import app.core3.Logger2;

import castcore.PositionListener;

import playstate.MediaPresentState;

public final class TransportUriCallbackWrapper implements PositionListener {
    public final ThinkCastController controller;
    public final PositionListener callback;

    public TransportUriCallbackWrapper(ThinkCastController controller, PositionListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a non-null Boolean, or unboxing throws before the callback runs.
        boolean successful = (Boolean) result;
        Logger2 log = ThinkCastController.log;
        PositionListener callback1 = callback;
        if (!successful) {
            log.error("Fail to setAVTransportURI", null);
            if (callback1 != null) {
                callback1.onResult(Boolean.FALSE);
            }
        } else {
            controller.state = MediaPresentState.TRANSITIONING;
            try {
                // An interrupted sleep is only logged; the play call still follows.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                log.error(null, e);
            }
            controller.stateChangeTime = SystemClock.elapsedRealtime();
            boolean play = controller.device.play();
            if (callback1 != null) {
                callback1.onResult(play);
            }
        }
    }
}

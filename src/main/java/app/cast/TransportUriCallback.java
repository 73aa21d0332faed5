/*
 * Completion callback that ServeAndPlayTask passes to setMediaUri. On failure it logs and reports
 * FALSE to the caller's callback. On success it sets TRANSITIONING, waits three seconds, records
 * stateChangeTime, calls play on the selected device and forwards that result.
 */
package app.cast;

import android.os.SystemClock;

import app.core3.Logger2;

import castcore.PositionListener;

import playstate.MediaPresentState;

/**
 * onResult casts the fields to ThinkCastController and PositionListener.
 */
public final class TransportUriCallback implements PositionListener {
    public final Object controller;
    public final Object callback;

    public TransportUriCallback(Object controller, Object callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object success) {
        ThinkCastController controller1=(ThinkCastController)controller;
        PositionListener callback1=(PositionListener)callback;
        // A null or non-Boolean result throws here, before any callback is reached.
        boolean successful = (Boolean) success;
        Logger2 log = ThinkCastController.log;
        if (!successful) {
            log.error("Fail to setAVTransportURI", null);
            if (callback1 != null) {
                callback1.onResult(Boolean.FALSE);
            }
        } else {
            controller1.state = MediaPresentState.TRANSITIONING;
            try {
                // The 3000 ms wait blocks whichever thread delivered the result; an interrupt is
                // logged and playback still starts.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                log.error(null, e);
            }
            controller1.stateChangeTime = SystemClock.elapsedRealtime();
            // The device is read now, so if the selection changed during the wait, the newly
            // selected device is the one told to play.
            boolean play = controller1.device.play();
            if (callback1 != null) {
                callback1.onResult(play);
            }
        }
    }

    // get (a BidMachine display lazy value) was the ad SDK's own and no app code creates it.
}

package app.cast;

import android.os.SystemClock;

import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import app.core3.Logger2;

import castcore.PositionListener;

import playstate.MediaPresentState;

/**
 * onResult casts the fields to ThinkCastController and PositionListener, and get casts them to
 * other types. Each method works only on instances built with its own types.
 */
public final class TransportUriCallback implements PositionListener,LazyValue {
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
                // Blocks the calling thread for 3 seconds before play. An interrupt is only
                // logged, and play still runs.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                log.error(null, e);
            }
            controller1.stateChangeTime = SystemClock.elapsedRealtime();
            boolean play = controller1.device.play();
            if (callback1 != null) {
                callback1.onResult(play);
            }
        }
    }

    @Override
    public final Object get() {
        return io.bidmachine.displays.c_2.a_2.b((io.bidmachine.displays.c_2.a_2) controller, (BMError) callback);
    }
}

/*
 * Turns sensor readings into shake callbacks. Each event's three axis values are scaled by Earth
 * gravity, and a vector length above 2.3 g calls onShake on the listener. Both callbacks do
 * nothing while ErrorGuard blocks this instance, and they hand any thrown error to
 * ErrorGuard.handle.
 */
package app.analytics

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import crashguard.ErrorGuard
import shake.ShakeHandler
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {


    interface OnShakeListener


    @JvmField
    var listener: OnShakeListener? = null



    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (ErrorGuard.isBlocked(this)) return
        try {
        } catch (e: Throwable) { ErrorGuard.handle(this, e) }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (ErrorGuard.isBlocked(this)) return
        try {
            listener?.let { l ->
                val SHAKE_THRESHOLD_GRAVITY = 2.3
                val gX = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                // Acceleration in multiples of g; above the threshold counts as a shake
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                // For example, 25 on X alone gives about 2.55 g and fires, while a resting 9.81
                // gives 1.0 g. A listener that is not a ShakeHandler throws here.
                if (gForce > SHAKE_THRESHOLD_GRAVITY) (l as ShakeHandler).onShake()
            }
        } catch (e: Throwable) { ErrorGuard.handle(this, e) }
    }
}

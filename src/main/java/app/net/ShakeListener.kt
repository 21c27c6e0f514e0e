/*
 * Detects shakes by converting the first three sensor event values to multiples of standard
 * gravity and calling b() on listener when their combined magnitude exceeds 2.3 g. Nothing happens
 * while listener is null or ExceptionGuard reports this instance as blocked.
 */
package app.net

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.google.android.exoplayer2.analytics.q
import safety.ExceptionGuard

class ShakeListener: SensorEventListener {
    var listener: q? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (ExceptionGuard.isBlocked(this)) {
            return
        }
        // ignore
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (ExceptionGuard.isBlocked(this)) {
            return
        }
        try {
            val listener = listener ?: return
            val values = event.values
            val x = values[0]
            val y = values[1]
            val z = values[2]
            val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
            val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
            val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

            // At rest the magnitude is about 1.0, e.g. values (0, 0, 9.81) give 1.0; passing 2.3
            // needs roughly 22.6 m/s² overall.
            val gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ)
            val expectedForce = 2.3

            if (gForce > expectedForce) {
                listener.b()
            }
        } catch (e: Throwable) {
            ExceptionGuard.handle(this, e)
        }
    }
}

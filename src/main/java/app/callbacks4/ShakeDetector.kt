/*
 * Detects shakes with the accelerometer. startListening registers a ShakeSensorListener with
 * threshold 11 at the fastest sensor rate, and each onShake vibrates the device and then runs the
 * callback.
 */
package app.callbacks4

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Vibrator
import app.media4.VibrationPatterns
import app.sensor.ShakeSensorListener

class ShakeDetector(
    val sensorManager: SensorManager,
    val vibrator: Vibrator,
    val callback: () -> Unit
) : ShakeSensorListener.Listener {

    var sensorListener: ShakeSensorListener? = null

    override fun onShake() {

        // VibrationEffect needs API 26 (O), so older devices fall back to a plain 200 ms
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationPatterns.shakeEffect())
        else vibrator.vibrate(200L);

        callback()
    }

    fun startListening() {
        // After the first call stores a listener, any further call returns early, so registration
        // happens at most once.
        if (sensorListener != null)
            return

        val sensorListener = ShakeSensorListener(this)
        sensorListener.shake_threshold = 11
        if (sensorListener.sensor == null) {
            sensorListener.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

            // On a device without an accelerometer nothing is registered, but the listener is
            // still stored, so later calls return early too.
            sensorListener.sensor?.let { sensor ->
                sensorListener.sensorManager = sensorManager
                sensorManager.registerListener(
                    sensorListener,
                    sensor, SensorManager.SENSOR_DELAY_FASTEST
                )
            }
        }

        this.sensorListener = sensorListener
    }
}

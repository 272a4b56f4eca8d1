/*
 * Each sensor sample is judged on its own. The only state carried between samples is the time of
 * the last reported shake, which suppresses repeats.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Tells [listener] when the device is shaken: when the acceleration, less gravity, exceeds
 * [shake_threshold] m/s², at most once every [MIN_INTERVAL_MS].
 */
class ShakeSensorListener(private val listener: Listener) : SensorEventListener {

    interface Listener {
        fun onShake()
    }

    var shake_threshold = 13
    var sensor: Sensor? = null
    var sensorManager: SensorManager? = null
    private var lastShake = 0L

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // For the sample (0, 0, 25), this gives 25 − 9.81 ≈ 15.2, which is above 13 and counts; a
        // device at rest gives about 0.
        val acceleration = sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH
        val now = System.currentTimeMillis()
        if (acceleration > shake_threshold && now - lastShake > MIN_INTERVAL_MS) {
            // lastShake starts at 0, so the first sample over the threshold always fires.
            lastShake = now
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val MIN_INTERVAL_MS = 1000L
    }
}

/*
 * Reports the new minimum and maximum whenever a float range changes.
 */
package app.listeners3

public interface FloatRangeListener {
    public fun onRangeChanged(minRange: Float, maxRange: Float): Unit
}

/*
 * Enumerates five recording states: STARTING, STARTED, PAUSED, RESUMED and STOPPED.
 */
package app.callbacks4

enum class RecordingState {
    STARTING,
    STARTED,
    PAUSED,
    RESUMED,
    STOPPED
}

/*
 * Two-value switch state: ON or OFF.
 */
package app.callbacks4

enum class ToggleState {
    ON, OFF
}

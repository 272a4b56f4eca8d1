/*
 * A single callback that receives a boolean when a toggle changes.
 */
package ui.toggle

interface ToggleListener {

    fun onToggle(value: Boolean)
}

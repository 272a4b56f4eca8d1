package app.view.seekbar

/**
 * Told when a drag starts and stops. The web screens implement it as their page-progress hook:
 * onDragStop shows the progress bar, onDragStart hides it.
 */
interface RangeSeekDragListener {
    fun onDragStart()

    fun onDragStop()
}

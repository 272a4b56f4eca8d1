package app.dialog3

/** An internal interface used to listen for callbacks from a choice list item.  */
internal interface SelectionListener<IT, SL> {
    /**
     * Reports the current choice to its listener. Each implementation decides what happens when
     * nothing is selected.
     */
    fun invokeSelection()
}

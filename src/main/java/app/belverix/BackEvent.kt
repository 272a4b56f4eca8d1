/*
 * Holds a back gesture's touch position, progress and swipe edge, copied once from a platform
 * event.
 */
package app.belverix

class BackEvent private constructor(
    @JvmField
    val touchX: Float,

    @JvmField
    val touchY: Float,

    val progress: Float,

    @JvmField
    val swipeEdge: Int
) {
    /**
     * Takes each value from the platform event through one BackEventFactory reader per field.
     */
    constructor(backEvent: android.window.BackEvent) : this(
        BackEventFactory.readTouchX(backEvent),
        BackEventFactory.readTouchY(backEvent),
        BackEventFactory.readProgress(backEvent),
        BackEventFactory.readSwipeEdge(backEvent)
    )

    override fun toString(): String {
        return "BackEventCompat{touchX=$touchX, touchY=$touchY, progress=$progress, swipeEdge=$swipeEdge}"
    }
}

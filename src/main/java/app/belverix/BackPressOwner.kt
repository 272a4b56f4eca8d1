package app.belverix

/**
 * Represents an object that owns a [BackDispatcher].
 */
interface BackPressOwner : androidx.lifecycle.LifecycleOwner{
    /**
     * The dispatcher this owner exposes for back presses in its scope.
     */
    val onBackPressedDispatcher: BackDispatcher
}

package story.ui

/** Pause / resume hooks. */
interface PlaybackControl {
    /**
     * Pairs with resume; neither takes arguments nor returns a value.
     */
    fun pause()
    fun resume()
}

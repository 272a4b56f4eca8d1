package app.callbacks4

import app.events.PublishRelay3

object SharedEvents {
    /**
     * One relay for the whole app, so every subscriber sees the same ToggleState events.
     */
    val events = PublishRelay3<ToggleState>()

    init {
        // A second relay is created here but never kept
        PublishRelay3<ToggleState>()
    }
}

package app.listeners3

/**
 * Callback for any action performed
 */
public interface ActionCallback {
    /**
     * Carries no arguments, so implementers must capture any state they need.
     */
    public fun onAction(): Unit
}

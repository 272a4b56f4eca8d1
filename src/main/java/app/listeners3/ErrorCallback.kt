package app.listeners3

/**
 * interface for handle different type of callbacks
 */
public interface ErrorCallback {
    public fun onSuccess(res: String): Unit

    /**
     * Signals completion separately from the onSuccess and onError outcomes.
     */
    public fun onFinished(): Unit

    public fun onError(message: String): Unit
}

/*
 * Callback pair reporting whether a review attempt succeeded or failed with a message.
 */
package app.media3

interface ReviewListener {
    fun onSuccess()
    fun onError(error: String)
}

/*
 * Callbacks an implementer receives as the connection state changes.
 */
package app.network

interface NetworkListener {
    fun onConnected()

    fun onDisconnected()

    fun onReconnecting()
}

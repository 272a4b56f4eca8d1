package app.stream.chat

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The Twitch chat (IRC over WebSocket) connection. StreamChatManager sets client, request and
 * listener, connect() opens the socket, and send/sendRaw write one IRC line each.
 */
internal object CameraController {

    interface IWebSocketListener {
        fun onOpen()
        fun onFailure()
        fun onClose()
        fun onMessage(message: String?)
    }

    var connected = false
    lateinit var mWebSocket: WebSocket
    lateinit var listener: IWebSocketListener
    lateinit var client: OkHttpClient
    lateinit var request: Request

    fun connect() {
        mWebSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connected = true
                listener.onOpen()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener.onMessage(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connected = false
                listener.onClose()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connected = false
                listener.onFailure()
            }
        })
    }

    /** Returns false when the socket is not open or the line could not be queued. */
    fun send(message: String): Boolean = connected && mWebSocket.send(message)

    fun sendRaw(message: String): Boolean = send(message)
}

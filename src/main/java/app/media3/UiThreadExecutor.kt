/*
 * Runs main-thread callbacks and counts, per Token, how many of them are still queued. Every
 * message with a callback must carry a Token in obj, or the cast in handleMessage throws. When a
 * token's count reaches zero, its key leaves pendingTokens. That map is also the lock for the
 * counts.
 */
package app.media3

import android.os.Handler
import android.os.Looper
import android.os.Message

object UiThreadExecutor {
    val handler = MainLooperHandler(Looper.getMainLooper())
    val pendingTokens = HashMap<String, Token>()

    class MainLooperHandler(looper: Looper) : Handler(looper) {
        // Routing callback messages through handleMessage keeps the token count update that
        // Handler's default dispatch would skip.
        override fun dispatchMessage(msg: Message) {
            if (msg.callback != null) {
                handleMessage(msg)
            } else {
                super.dispatchMessage(msg)
            }
        }

        override fun handleMessage(msg: Message) {
            if (msg.callback != null) {
                msg.callback.run()

                val currentToken = msg.obj as Token

                synchronized(pendingTokens) {
                    currentToken.count--
                    if (currentToken.count == 0) {
                        val key = currentToken.key
                        val removedToken = pendingTokens.remove(key)
                        if (removedToken != currentToken && removedToken != null) {
                            // Another token is registered under this key; keep it
                            pendingTokens[key] = removedToken
                        }
                    }
                }
            } else {
                super.handleMessage(msg)
            }
        }
    }

    class Token {
        val key: String = ""
        var count = 0
    }
}

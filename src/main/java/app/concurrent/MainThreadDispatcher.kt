/*
 * Runs callbacks on the main looper through a private Handler and keeps reference-counted tokens
 * in a key-to-token map. When a message with a callback is handled, the callback runs first. The
 * Token carried in the message's obj is then released under a lock on that map. Messages without a
 * callback go to the default Handler handling.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import android.os.Message

object MainThreadDispatcher {

    private val mainHandler: MainHandler = MainHandler(Looper.getMainLooper())
    /**
     * Guarded by its own monitor, which the handler takes before changing counts or entries.
     */
    private val pendingTokens: HashMap<String, Token> = HashMap<String, Token>()


    /** Counts references in order to properly remove entries  */
    private class Token {
        val key: String = ""
        internal var refCount: Int = 0
    }

    private class MainHandler internal constructor(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val runnable = msg.callback
            if (runnable != null) {
                runnable.run()
                // Every callback message must carry a Token in obj, or this cast throws after the
                // callback has already run.
                val token = msg.obj as Token
                val pendingTokens = pendingTokens
                synchronized(pendingTokens) {
                    if (--token.refCount == 0) {
                        val key = token.key
                        val oldToken = pendingTokens.remove(key)
                        // The key may now map to a newer token, so the removed entry is put back
                        // and only the token whose count reached zero leaves the map.
                        if (oldToken != token && oldToken != null) {
                            pendingTokens.put(key, oldToken)
                        }
                    }
                }
            } else {
                super.handleMessage(msg)
            }
        }
    }

}

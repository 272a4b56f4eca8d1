// Branches of UiEventAdapter that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks


import app.stream.WebSocketListenerHolder

object UiEventAdapterAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                val holder = target as WebSocketListenerHolder
                holder.handler.handle(holder.payload)
                return
            }
        }
    }
}

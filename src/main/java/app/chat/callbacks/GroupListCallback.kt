package app.chat.callbacks

import tv.heyo.app.feature.chat.models.Group

class GroupListCallback(val kind: Int, val callback: Function1<Group?, Unit>) :
    Function1<Any?, Unit> {
    /**
     * Kind 0 passes the Group, or null when it could not be loaded. Other kinds pass the first
     * item of the list, or null when it is empty or null.
     */
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(t as Group?)
            }
            else -> {
                callback.invoke((t as List<Group>?)?.firstOrNull())
            }
        }
    }
}

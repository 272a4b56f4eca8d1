/*
 * Collects a notification's behaviour settings: two pending intents, cancel-on-click, category,
 * group, local-only, sticky, timeout and contact names. Only toString is overridden, so equals,
 * hashCode and copy remain generated.
 */
package app.notification

import android.app.PendingIntent

/**
 * The contacts default is evaluated on each construction, so every instance gets its own empty
 * list, but copy() shares the same mutable list reference.
 */
data class NotificationMeta (
    var clickIntent: PendingIntent? = null,
    val clearIntent: PendingIntent? = null,
    val cancelOnClick: Boolean = true,
    val category: String? = null,
    val group: String? = null,
    val localOnly: Boolean = false,
    val sticky: Boolean = false,
    val timeout: Long = 0,
    val contacts: ArrayList<String> = ArrayList()
) {
    override fun toString(): String {
        // The output is labelled Meta rather than the class name.
        return "Meta(clickIntent=$clickIntent, clearIntent=$clearIntent, cancelOnClick=$cancelOnClick, category=$category, group=$group, localOnly=$localOnly, sticky=$sticky, timeout=$timeout, contacts=$contacts)"
    }
}

/*
 * Describes a notification header: its text, icon resource, colour and whether a timestamp shows.
 * It is a data class, so equals and copy are generated, while toString and hashCode are written by
 * hand.
 */
package app.notification

import glip.gg.R

data class NotificationHeader (
        val headerText: CharSequence? = null,
        var icon: Int = R.drawable.ic_app_icon,
        val color: Int = 0x4A90E2,
        val showTimestamp: Boolean = true
) {
        override fun toString(): String {
                // Output is labelled Header and lists icon first, in a different order from the
                // constructor.
                return "Header(icon=$icon, color=$color, headerText=$headerText, showTimestamp=$showTimestamp)"
        }

        // Hashes in the order icon, color, headerText, showTimestamp; the flag counts as 1 or 0
        override fun hashCode(): Int {
                // icon is a var and feeds both hashCode and equals, so change it only while the
                // header is not a key in a hash-based collection.
                var result = icon
                result = 31 * result + color
                result = 31 * result + (headerText?.hashCode() ?: 0)
                return 31 * result + if (showTimestamp) 1 else 0
        }
}

package emoji

/** A reaction emoji: its text and reaction id, with the count and selection a list shows. */
data class Emoji(val unicode: String, val id: Int) {
    var count: Int = 0
    var selected: Boolean = false
    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected") set(value) { selected = value }

    val text: String get() = unicode
    val code: String get() = unicode
}

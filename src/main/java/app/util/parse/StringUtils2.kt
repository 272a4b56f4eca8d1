package app.util.parse

/** Text helpers used by the caption, login and URI code. */
object StringUtils2 {

    private val TAG = Regex("([#@])([\\p{L}\\p{N}_]+)")

    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    fun trim(text: CharSequence): CharSequence = text.trim()

    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    fun containsChar(text: CharSequence, char: Char): Boolean = text.contains(char)

    /**
     * The hashtags and mentions in [text], by their sign: "#" and "@" each map to the names that
     * follow that sign, in order and without repeats; null when there are none.
     */
    fun extractTags(text: CharSequence?): Map<String, ArrayList<String>>? {
        if (text.isNullOrEmpty()) return null
        val tags = LinkedHashMap<String, ArrayList<String>>()
        for (match in TAG.findAll(text)) {
            val list = tags.getOrPut(match.groupValues[1]) { ArrayList() }
            if (match.groupValues[2] !in list) list.add(match.groupValues[2])
        }
        return tags.ifEmpty { null }
    }
}

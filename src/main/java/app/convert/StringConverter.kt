package app.convert

/** Turns a list of strings into the one comma-separated string that is kept in its place. */
object StringConverter {
    fun convert(values: List<String>?): String = values?.joinToString(",") ?: ""
}

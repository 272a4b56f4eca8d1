/*
 * Holds a titled date both as display text and as a long value.
 */
package app.video

data class GlipDate(val title: String, val dateInString: String, val dateInLong: Long)

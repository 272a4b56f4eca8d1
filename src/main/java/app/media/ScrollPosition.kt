/*
 * Exposes an offset, a count, the spacing at a given index, and scrollTo for moving to an index.
 */
package app.media

interface ScrollPosition {
    val offset: Int
    val count: Int
    fun getItemSpacing(index: Int): Float

    fun scrollTo(index: Int)
}

/*
 * Orders glip items newest first by comparing the second item's timestamp against the first's.
 */
package app.chat.callbacks

import gallery.GalleryItem

class TimestampComparator<T> : Comparator<T> {

    override fun compare(
        o1: T,
        o2: T
    ): Int = compareValues(
        (o2 as GalleryItem.GlipItem).glip.timestamp,
        (o1 as GalleryItem.GlipItem).glip.timestamp
    )
}

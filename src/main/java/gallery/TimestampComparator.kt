/*
 * Orders glips by timestamp, largest first, so sorted lists run newest first.
 */
package gallery

import com.cyderen.base.data.models.Glip

class TimestampComparator : java.util.Comparator<Glip> {
    override fun compare(lhs: Glip, rhs: Glip): Int {
        return compareValues(rhs.timestamp, lhs.timestamp)
    }
}

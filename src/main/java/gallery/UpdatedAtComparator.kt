/*
 * Orders glips by parsed updatedAt milliseconds, latest first, so first() after sorting gives the
 * newest update.
 */
package gallery

import app.media4.UiUtils
import com.cyderen.base.data.models.Glip

class UpdatedAtComparator : java.util.Comparator<Glip> {
    override fun compare(lhs: Glip, rhs: Glip): Int {
        return compareValues(UiUtils.parseDateMillis(rhs.updatedAt), UiUtils.parseDateMillis(lhs.updatedAt))
    }
}

/*
 * Orders videos by timestamp, so sorting puts the smallest timestamp first.
 */
package app.video

import com.cyderen.base.data.models.Video

class VideoTimestampComparator : Comparator<Video> {
    override fun compare(o1: Video, o2: Video): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}

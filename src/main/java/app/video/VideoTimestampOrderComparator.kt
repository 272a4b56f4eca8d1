/*
 * Compares videos by ascending timestamp, giving the same result as VideoTimestampComparator.
 */
package app.video

import com.cyderen.base.data.models.Video

class VideoTimestampOrderComparator : Comparator<Video> {
    override fun compare(o1: Video, o2: Video): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}

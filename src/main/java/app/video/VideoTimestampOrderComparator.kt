package app.video

import c00.b_2
import com.cyderen.base.data.models.Video

class VideoTimestampOrderComparator : Comparator<Video> {
    /**
     * Identical comparison to VideoTimestampComparator; only timestamps count.
     */
    override fun compare(o1: Video, o2: Video): Int {
        return b_2.a(o1.timestamp, o2.timestamp)
    }
}

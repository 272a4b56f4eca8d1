/*
 * Events a video list sends to its host: a tap on a row's menu icon, or on the row itself.
 */
package app.feed

import android.view.View
import com.cyderen.base.data.models.Video

sealed class VideoListEvent {
    data class OnMenuClicked(val position: Int, val view: View, val videoItem: Video) : VideoListEvent()
    data class OnItemClicked(val position: Int, val videoItem: Video) : VideoListEvent()
}

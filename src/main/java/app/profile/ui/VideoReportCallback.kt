/*
 * Handles the report result for one video: true records its id, removes its row and refreshes,
 * false shows an error toast; value must be a Boolean.
 */
package app.profile.ui

import app.callbacks7.showFragmentToast
import app.media4.StringSets
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragment

/**
 * Receives the result of reporting the video [videoId] shown at [placeCount].
 */
class VideoReportCallback(
    private val placeCount: Int,
    private val videoId: String,
    private val fragment: ProfileFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val reported = value as Boolean
        if (reported) {
            // The id is recorded in StringSets.stringSetA, then the row at placeCount is dropped
            // from the adapter and the list refreshed.
            StringSets.stringSetA.add(videoId)
            fragment.videoListAdapter.notifyItemRemoved(placeCount)
            fragment.viewModel.refresh()
            val string = fragment.getString(R.string.video_reported)
            fragment.showFragmentToast(string)
        } else {
            val string = fragment.getString(R.string.error_video_reported)
            fragment.showFragmentToast(string)
        }
    }
}

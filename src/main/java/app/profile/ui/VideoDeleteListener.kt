package app.profile.ui

import android.content.DialogInterface
import tv.heyo.app.feature.profile.view.ProfileFragment

/**
 * The delete confirmation of one video in the profile list. The row at [position] is kept as the
 * selected index, which the delete result (reportResult) removes from the list.
 */
class VideoDeleteListener(
    private val position: Int,
    private val videoId: String,
    private val fragment: ProfileFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.selectedIndex = position
        fragment.viewModel.deleteVideo(videoId)
    }
}

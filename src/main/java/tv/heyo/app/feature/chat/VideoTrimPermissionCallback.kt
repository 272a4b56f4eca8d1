/*
 * After permission is granted, opens the trim screen for the fragment's video, passing its URI,
 * duration and id.
 */
package tv.heyo.app.feature.chat

import android.content.Intent
import app.media3.logException
import app.media4.PermissionHelper

class VideoTrimPermissionCallback(private val fragment: ViewMediaFragmentV2) : PermissionHelper.PermissionCallback {
    override fun onPermissionDenied(permissions: Array<String>) {}

    override fun onPermissionGranted(mCustomPermission: Array<String>) {
        // Any of the three !! reads can throw. The try catches that and logs it, so no screen
        // opens and the exception does not propagate.
        try {
            val context = fragment.requireContext()
            val args = VideoTrimActivity.VideoTrimArgs(
                videoPath = fragment.videoUri!!.toString(),
                duration = fragment.video!!.duration,
                glipId = fragment.videoId!!
            )
            context.startActivity(Intent(context, VideoTrimActivity::class.java).withArgs(args))
        } catch (e: Exception) {
            e.logException()
        }
    }

}

/*
 * Once permission is granted, opens the portrait-video screen for the fragment's video with the
 * given duration in milliseconds. A denial does nothing.
 */
package tv.heyo.app.feature.chat

import android.content.Intent
import app.media4.PermissionHelper

class PortraitVideoPermissionCallback(
    private val fragment: ViewMediaFragmentV2,
    private val durationMs: Long
) : PermissionHelper.PermissionCallback {
    override fun onPermissionDenied(permissions: Array<String>) {}

    override fun onPermissionGranted(mCustomPermission: Array<String>) {
        val context = fragment.requireContext()
        // videoPath becomes null when the fragment has no video URI, but a null videoId throws
        // here.
        val args = CreatePortraitVideoActivity.CreatePortraitVideoArgs(
            videoPath = fragment.videoUri?.toString(),
            glipId = fragment.videoId!!,
            duration = durationMs
        )
        context.startActivity(Intent(context, CreatePortraitVideoActivity::class.java).withArgs(args))
    }
}

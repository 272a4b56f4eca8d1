/*
 * Handles the result of a permission request for downloading a video. Once the permissions are
 * granted, it opens a recording already saved for the video in a share chooser. If there is no
 * such recording, it creates a new media entry and starts DownloadService with the video id, the
 * target URI and the source URL. Every step calls requireContext or requireActivity, so the
 * fragment must still be attached when the callback fires.
 */
package app.chat.callbacks

import androidx.fragment.app.Fragment
import android.content.Intent
import android.widget.Toast
import glip.gg.R
import app.media4.findScreenRecordUri
import app.media4.insertMediaUri
import app.media4.openWithChooser
import app.media4.PermissionHelper
import tv.heyo.app.feature.DownloadService
import tv.heyo.app.feature.chat.ViewMediaFragment

class DownloadPermissionCallback2(
    private val fragment: Fragment, private val videoId: String,
    private val downloadUrl: String
) : PermissionHelper.PermissionCallback {
    /**
     * A denial does nothing: no message is shown and no download starts.
     */
    override fun onPermissionDenied(permissions: Array<String>) {
    }

    override fun onPermissionGranted(mCustomPermission: Array<String>) {
        // A recording already found for this video id is reused instead of being downloaded again.
        val uri = findScreenRecordUri(fragment.requireContext(), videoId)
        if (uri != null) {
            openWithChooser(fragment.requireContext(), uri)
        } else {
            val contentUri = insertMediaUri(
                fragment.requireContext(), videoId,
                false
            )
            // If no media entry could be inserted, no service is started and no toast is shown.
            contentUri?.let {
                val downloadIntent = Intent(fragment.activity, DownloadService::class.java)
                downloadIntent.putExtra("video_id", videoId)
                downloadIntent.putExtra("download_path", it.toString())
                downloadIntent.putExtra("download_url", downloadUrl)
                fragment.requireActivity().startService(downloadIntent)

                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getString(R.string.downloading_glip_check_notif), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

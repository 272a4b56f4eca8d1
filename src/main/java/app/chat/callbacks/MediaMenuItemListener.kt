/*
 * Dispatches clicks from a media popup menu. Report, delete and download each start an
 * asynchronous flow on the ViewMediaFragment, and any other item is left unhandled. Report shows a
 * progress frame, then sends the current media id to the repository. Delete asks for confirmation
 * before deleteMedia runs. Download requests storage permissions and hands off to a callback
 * chosen by media type.
 */
package app.chat.callbacks

import android.view.MenuItem
import analytics.AnalyticsManager
import app.media3.DialogUtils
import app.media3.show
import app.media4.PermissionHelper
import androidx.appcompat.widget.PopupMenu
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.isFragmentActive

internal class MediaMenuItemListener(
    private val fragment: ViewMediaFragment,
    private val type: String,
    private val videoId: String,
    private val url: String
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val frag = this.fragment
        val type = this.type
        val videoId = this.videoId
        val url = this.url

        val itemId: Int? = item?.itemId
        if (itemId != null && itemId == R.id.menu_btn_report) {
            // Does nothing while the fragment is inactive. Any exception from the null-asserted
            // binding or the report request is swallowed, and the item still counts as handled.
            if (frag.isFragmentActive()) {
                try {
                    frag.binding!!.bottomFrame?.show()
                    frag.binding!!.countThreeView?.text = frag.getString(R.string.reporting_media)
                    frag.currentMedia?.id?.apply {
                        frag.mediaRepository.reportVideo(this) {
                            ViewMediaReportHandler(frag, 1).invoke(it) }
                    }
                } catch (ignored: Exception) {
                }
            }
        } else if (itemId != null && itemId == R.id.menu_btn_delete) {
            DialogUtils.showDeleteConfirmation(frag.requireContext(), { frag.deleteMedia() })
        } else if (itemId != null && itemId == R.id.menu_btn_download) {
            // The type match ignores case. Image downloads log no analytics event and use
            // DownloadPermissionCallback3, which takes url before videoId, unlike
            // DownloadPermissionCallback2.
            if (type.equals("image", true)) {
                val requireActivity = frag.requireActivity()
                PermissionHelper.requestPermissions(requireActivity,
                    PermissionHelper.storagePermissions,
                    DownloadPermissionCallback3(frag, url, videoId))
            } else {
                AnalyticsManager.logEventWithCategory(
                    "glip_download_click", "gallery",
                    mapOf("source" to "view_media", "glip_id" to videoId)
                )
                val requireActivity = frag.requireActivity()
                PermissionHelper.requestPermissions(requireActivity,
                    PermissionHelper.storagePermissions,
                    DownloadPermissionCallback2(frag, videoId, url))
            }

        } else {
            // Returning false for a null or unknown item leaves it to other handlers; the three
            // handled ids fall through to true.
            return false
        }

        return true
    }
}

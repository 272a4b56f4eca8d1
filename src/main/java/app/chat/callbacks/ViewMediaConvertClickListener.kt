/*
 * Handles a tap on the convert-to-portrait button. It releases the fragment's player. Only while
 * the fragment is active, it then logs a click event with the video id and requests storage
 * permissions, handing the result to a PortraitVideoPermissionCallback built with the upload
 * session id.
 */
package app.chat.callbacks

import android.view.View
import analytics.AnalyticsManager
import app.media4.PermissionHelper
import tv.heyo.app.feature.chat.PortraitVideoPermissionCallback
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.isFragmentActive

/**
 * Click listener for the convert-to-portrait button.
 */
class ViewMediaConvertClickListener(
    private val fragment: ViewMediaFragmentV2,
    private val uploadSessionId: Long
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = fragment
        // The player is released before the active check, so it stops even when nothing else
        // happens.
        fragment.releasePlayer()
        if (fragment.isFragmentActive()) {
            AnalyticsManager.logEventWithCategory(
                "glip_convert_portrait_click", "gallery", mapOf(
                    "source" to "view_media",
                    "glip_id" to fragment.videoId
                ) as Map<String, Any>
            )
            PermissionHelper.requestPermissions(
                fragment.requireActivity(),
                PermissionHelper.storagePermissions,
                PortraitVideoPermissionCallback(fragment, uploadSessionId)
            )
        }
    }
}

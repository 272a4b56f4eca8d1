/*
 * Handles a URL result for the media viewer, chosen by kind. Kind 0 ignores the URL and sets up
 * comments and reactions unless the fragment is detached. Other kinds stop the player and share
 * the caption and URL, with empty strings for nulls.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Share
import tv.heyo.app.feature.chat.shareContent

class ViewMediaCallback(private val fragment: ViewMediaFragment, private val kind: Int) : (String?) -> Unit {
    override fun invoke(url: String?) {
        when (kind) {
            0 -> {
                if (fragment.context == null) return
                fragment.setupComments()
                fragment.setupReactions()
            }
            else -> {
                fragment.unbindPlayer()
                // requireContext and video!! throw if the fragment is detached or has no video.
                shareContent(
                    fragment.requireContext(), Share(
                        fragment.video!!.caption ?: "", url ?: ""
                    )
                )
            }
        }
    }
}

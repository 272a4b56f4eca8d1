/*
 * On save, trims the edited text, maps its mentions to ids and extracts its hashtags, then passes
 * all of them with videoId to updateVideoCaption.
 */
package app.profile.ui

import android.content.DialogInterface
import app.util.parse.StringUtils2 as TagParser
import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView
import tv.heyo.app.feature.profile.view.ProfileFragment

/**
 * Saves the edited caption of [videoId] together with its mentions and hashtags.
 */
class CaptionSaveListener(
    private val placeCount: SocialAutoCompleteTextView,
    private val fragment: ProfileFragment,
    private val videoId: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val caption = placeCount.text?.toString()?.trim()
        val mentionIds = ArrayList<Int>()
        for (mention in placeCount.mentions) {
            // Mentions absent from pendingRequests, or mapped to null, are skipped, so mentionIds
            // can be shorter than mentions.
            if (fragment.pendingRequests.containsKey(mention) && fragment.pendingRequests[mention] != null) {
                mentionIds.add(fragment.pendingRequests[mention]!!)
            }
        }
        // Only the tags filed under the "#" key are sent; a null caption or result gives null.
        val hashtags = TagParser.extractTags(caption)?.get("#")
        fragment.viewModel.updateVideoCaption(videoId, caption, hashtags, mentionIds)
    }
}

/*
 * Navigation action to the video-clips screen; type defaults to "all", may also be null, and is
 * stored as is under "type".
 */
package app.creator.tutorial

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

data class VideoClipsAction(
    val type: String? = "all",
) : NavAction {
    override val actionId: Int
        get() = R.id.action_creator_to_videoClipsFragment
    override fun toBundle(): Bundle {
        return Bundle().apply {
           putString("type", type)
        }
    }
}

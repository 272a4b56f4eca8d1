/*
 * Handles two taps on a post detail screen, chosen by action. Action 0 opens the poster's profile
 * through IntentLauncher, with the source tagged "post_detail". Any other value plays a tap
 * animation and a vibration on tipButton. It then shows a TipFragment built from the video's total
 * tips, owner id, post id and owner name. All of these values are read from activity.video at the
 * moment of the tap, so they reflect the post loaded then.
 */
package app.feed.callbacks

import android.view.View
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.socialfeed.TipFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import ui.feedback.ViewFeedback.playPrimaryTapAnimation
import ui.feedback.ViewFeedback.vibrate

class ProfileTipClickListener(
    val activity: PostDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when(action) {
            // Open the poster's profile
            0 -> {

                IntentLauncher.openProfile(activity,
                    ProfileActivity.ProfileArgs(
                        activity.video.userId,
                        "post_detail"
                    )
                )
            }
            // Open the tip sheet
            else -> {

                activity.binding.tipButton.playPrimaryTapAnimation()
                activity.binding.tipButton.vibrate()
                val tipFragment = TipFragment.newInstance(
                    activity.video.totalTips,
                    activity.video.userId,
                    activity.video.id,
                    activity.video.userName
                )
                // The sheet is added to the activity's supportFragmentManager under the tag
                // "TipFragment".
                tipFragment.show(
                    activity.supportFragmentManager,
                    "TipFragment"
                )
            }
        }
    }
}

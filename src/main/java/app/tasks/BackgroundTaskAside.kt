// Branches of BackgroundTask that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.tasks

import app.valrolin.InteractionLikeAdapter
import com.cyderen.base.data.models.UserProfile
import glip.gg.R

object BackgroundTaskAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?, extra: Any? = null) {
        val argument = arg
        // Every kind takes this branch. target is the profile, arg is its like row's view holder
        // and extra is the adapter.
        when (kind) {
            else -> {
                val userProfile = target as UserProfile
                val likeViewHolder = argument as InteractionLikeAdapter.LikeViewHolder
                val interactionLikeAdapter = extra as InteractionLikeAdapter
                // The follow flag flips first, so the label and the listener both get the new
                // state. A user now followed shows "following" and is reported as true.
                userProfile.isFollowedByMe = !userProfile.isFollowedByMe
                likeViewHolder.binding.nameView.text =
                    likeViewHolder.binding.nameView.context.getString(
                        if (userProfile.isFollowedByMe) R.string.following
                        else R.string.follow
                    )
                // The adapter's listener gets the user id with the flipped state.
                interactionLikeAdapter.likeListener.updateFollowState(
                    userProfile.userId,
                    userProfile.isFollowedByMe
                )
            }
        }
    }
}

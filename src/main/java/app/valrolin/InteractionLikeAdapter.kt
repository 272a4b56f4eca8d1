/*
 * Shows the users who liked something as rows with a name, follower and clip counts, an avatar and
 * a follow button. Binding wires each row's taps: avatar and name open the profile, and the button
 * flips the follow state through the view model. The flipped flag is stored back on the
 * UserProfile itself, so a row that is bound again shows the new state.
 */
package app.valrolin

import tv.heyo.app.feature.chat.withArgs
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyderen.base.data.models.UserProfile

import glip.gg.R

import app.ui.binding.UserItemBindingBase

import tv.heyo.app.glip.ProfileActivity

import java.util.ArrayList

class InteractionLikeAdapter(private val interactionViewModel: InteractionViewModel, fragment: Fragment):
    RecyclerView.Adapter<InteractionLikeAdapter.LikeViewHolder>() {

    /**
     * The list is filled from outside the adapter, and the adapter never calls any notify method,
     * so callers must do that after changing it.
     */
    val users = ArrayList<UserProfile>()

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: LikeViewHolder, position: Int) {
        val user: UserProfile = users[position]
        val binding: UserItemBindingBase = holder.binding
        with(binding) {
            nameView.text = user.username
            detailsView.text = detailsView.context.getString(
                R.string.followers_clips, user.followersCount,
                user.videosCount
            )
            // The avatar is cropped to fill its view, and the launcher icon shows if loading
            // fails.
            val options = RequestOptions()
            options.centerCrop()
            options.error(R.mipmap.ic_launcher_round)
            Glide.with(profileImage).load(user.profilePictureUrl).apply(options).into(profileImage)
            if (user.isFollowedByMe)
            {
                followButton.text = followButton.context.getString(R.string.following)
            }
            else
            {
                followButton.text = followButton.context.getString(R.string.follow)
            }


            // Listeners are set again on every bind, which replaces the old ones, so a recycled
            // holder always acts on the user it now shows.
            followButton.setOnClickListener {
                followToggle(holder, user)
            }
            profileImage.setOnClickListener { view ->
                profileView(view, user)
            }
            nameView.setOnClickListener { view ->
                profileView(view, user)
            }
        }
    }

    /**
     * Rows with a null uid do nothing when tapped. Otherwise the profile screen opens with the uid
     * in its arguments.
     */
    private fun profileView(view: View, user: UserProfile) {
        if(user.userId != null)
        {
            val intent = Intent(view.context, ProfileActivity::class.java)
            intent.withArgs(ProfileActivity.ProfileArgs(user.userId, "likes"))
            view.context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val up = UserItemBindingBase.inflate(inflater, parent, false)
        return LikeViewHolder(up)
    }

    class LikeViewHolder(val binding: UserItemBindingBase): RecyclerView.ViewHolder(binding.root)

    private fun followToggle(
        holder: LikeViewHolder,
        userProfile: UserProfile
    ) {
        val followButton = holder.binding.followButton
        /**
         * The new state is the opposite of the current flag. It is sent to the view model, written
         * into the model and shown on the button at once, without waiting for any server reply.
         */
        val isFollowed = !userProfile.isFollowedByMe
        interactionViewModel.toggleFollowStatus(userProfile.userId, isFollowed)
        userProfile.isFollowedByMe = isFollowed
        followButton.text = followButton.context.getString(if (isFollowed) R.string.following else R.string.follow)
    }


}

/*
 * Shows leaderboard entries, one row per UserScoreData in users, and hands the tapped entry to
 * callback. onCreateViewHolder inflates the row layout and looks up its five child views by id,
 * throwing if any is missing. onBindViewHolder fills the row from the user's profile picture,
 * display name, rank and score.
 */
package app.payers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LeaderboardItemBinding
import com.cyderen.base.data.models.w2e.UserScoreData
import glip.gg.R
import tv.heyo.app.feature.chat.loadProfileImage

class LeaderboardAdapter(val callback: (UserScoreData) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The init block always sets this, so reading it never fails. Changing the list does not
     * notify the RecyclerView; callers must do that themselves.
     */
    lateinit var users: ArrayList<UserScoreData>

    init {
        users = ArrayList()
    }

    override fun getItemCount(): Int{
        return users.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a LeaderboardHolder.
        holder as LeaderboardHolder
        val model = users[position]
        holder.binding.ivProfile.loadProfileImage(model.profilePic.orEmpty(), 42)
        holder.binding.tvUsername.text = model.displayName
        // For example, rank "3" shows as "#3", and a null rank shows as just "#".
        holder.binding.tvUserRank.text = "#${model.rank.orEmpty()}"
        holder.binding.tvUserScore.text = model.score.orEmpty()
        // The callback receives the model captured at bind time, not one looked up at tap time.
        holder.binding.root.setOnClickListener {
            callback(model)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout is inflated with attachToRoot false so RecyclerView attaches the row itself.
        val view =
            android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_p2e_leaderboard, parent, false)
        val ivProfile = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.iv_profile)
        val tvUserPayout = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tv_user_payout)
        val tvUserRank = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tv_user_rank)
        val tvUserScore = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tv_user_score)
        val tvUsername = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tv_username)
        // All five children must be found, including tv_user_payout, even though binding never
        // writes to it.
        if (ivProfile != null && tvUserPayout != null && tvUserRank != null &&
            tvUserScore != null && tvUsername != null
        ) {
            val binding = LeaderboardItemBinding(
                view as ConstraintLayout,
                ivProfile,
                tvUserPayout,
                tvUserRank,
                tvUserScore,
                tvUsername
            )
            return LeaderboardHolder(binding)
        }
        // Report the first view of the layout that could not be found
        val missingId = when {
            ivProfile == null -> R.id.iv_profile
            tvUserPayout == null -> R.id.tv_user_payout
            tvUserRank == null -> R.id.tv_user_rank
            tvUserScore == null -> R.id.tv_user_score
            else -> R.id.tv_username
        }
        // The check order is iv_profile, tv_user_payout, tv_user_rank, tv_user_score, tv_username,
        // and only the first missing id is named.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    class LeaderboardHolder(val binding: LeaderboardItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}

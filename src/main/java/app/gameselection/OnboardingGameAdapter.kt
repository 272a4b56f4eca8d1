/*
 * RecyclerView adapter for onboarding game tiles that show a title, a cover image and a selection
 * mark. A tap flips the game's isSelected in place, updates only that tile's icon and passes the
 * game to onGameClick. No position is reported with the game.
 */
package app.gameselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameItemBase as ListItemGameSelectionOnboardingBinding
import app.media3.ImageLoadHelper
import app.media3.loadImage
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Game
import glip.gg.R

class OnboardingGameAdapter :
    RecyclerView.Adapter<OnboardingGameAdapter.OnboardingViewHolder>() {

    /**
     * Nullable; without it, taps still toggle selection but nothing is notified.
     */
    var onGameClick: ((game: Game?) -> Unit)? = null

    val games = ArrayList<Game>()

    /** Replaces the games shown with [list]. */
    fun updateList(list: List<Game>) {
        games.clear()
        // Holds the caller's Game instances, so the isSelected changes made on tap reach the same
        // objects.
        games.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return games.count()
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        val game = games[position]
        holder.binding.gameNameLabel.text = game.title
        // Sets the icon in both cases because a recycled holder keeps the previous tile's image.
        if (game.isSelected) {
            holder.binding.selectedImageView.setImageResource(R.drawable.ic_game_selected)
        } else {
            holder.binding.selectedImageView.setImageResource(R.drawable.ic_game_unselected)
        }
        holder.binding.gameImageView.loadImage(Glide.with(holder.itemView.context),
            game.pictureLargeUri.orEmpty(), ImageLoadHelper.createRequestOptions())
        holder.itemView.setOnClickListener {
            game.isSelected = !game.isSelected
            holder.binding.selectedImageView.setImageResource(
                if (game.isSelected) R.drawable.ic_game_selected else R.drawable.ic_game_unselected
            )
            onGameClick?.invoke(game)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        // Inflates with attachToRoot set to false so that RecyclerView attaches the item itself.
        val binding =
            ListItemGameSelectionOnboardingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return OnboardingViewHolder(binding)
    }


    inner class OnboardingViewHolder(val binding: ListItemGameSelectionOnboardingBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

}

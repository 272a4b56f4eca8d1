/*
 * RecyclerView adapter that lists games with a title, a cover image and a selection mark. Tapping
 * a row flips that game's isSelected in place, redraws only that row's mark, and reports the bound
 * position and game through onSelectionChanged. updateList replaces the whole backing list and
 * redraws every row.
 */
package app.gameselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameImageCardBinding as ListItemGameSelectionBinding
import app.media3.ImageLoadHelper
import app.media3.loadImage
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Game
import glip.gg.R

class GameSelectionAdapter: RecyclerView.Adapter<GameSelectionAdapter.GameViewHolder>() {
    /**
     * Optional; when it is null, taps still toggle selection but nothing is notified.
     */
    var onSelectionChanged: ((position:Int, game:Game?) -> Unit)?=null
    val games = ArrayList<Game>()

    /** Replaces the games shown with [list]. */
    fun updateList(list: List<Game>) {
        games.clear()
        // The same Game objects are kept, so selection flips made here are visible to whoever
        // supplied the list.
        games.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return games.count()
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        holder.binding.gameNameLabel.text = game.title
        // The icon is set in both cases because a recycled holder still shows the previous row's
        // image.
        if (game.isSelected) {
            holder.binding.selectedImageView.setImageResource(R.drawable.ic_game_selected)
        } else {
            holder.binding.selectedImageView.setImageResource(R.drawable.ic_game_unselected)
        }
        holder.binding.gameImageView.loadImage(Glide.with(holder.itemView.context),
            game.pictureLargeUri.orEmpty(), ImageLoadHelper.createRequestOptions())
        // The listener captures this bind's game and position, and it updates the icon directly
        // instead of through a rebind.
        holder.itemView.setOnClickListener {
            game.isSelected = !game.isSelected
            holder.binding.selectedImageView.setImageResource(
                if (game.isSelected) R.drawable.ic_game_selected else R.drawable.ic_game_unselected
            )
            onSelectionChanged?.invoke(position, game)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding =
            ListItemGameSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameViewHolder(binding)
    }

    inner class GameViewHolder(val binding: ListItemGameSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

}

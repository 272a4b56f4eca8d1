/*
 * Shows game images with rounded corners in a RecyclerView and reports taps with the game and its
 * position through onItemClick. Callers fill the public games list directly and must send the
 * change notifications themselves. Each bind starts a Glide load and sets a GameClickListener for
 * that row.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.languageid.GameItemLayoutBinding
import app.media3.systemDpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyderen.base.data.models.GameData
import glip.gg.R

class GameListAdapter(
    val onItemClick: (GameData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val games = arrayListOf<GameData>()

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = GameItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return GameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gameDetails = games[position]
        val viewHolder = holder as GameViewHolder

        viewHolder.binding.run {

            // Transforms apply in order: the image is center-cropped to the view first, then its
            // corners are rounded with a radius from systemDpToPx(12); a failed load shows the
            // mini placeholder.
            Glide.with(gameImg)
                .load(gameDetails.image)
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(
                    CenterCrop(),
                    RoundedCorners(systemDpToPx(12))
                )
                .into(gameImg)
        }

        viewHolder.itemView.setOnClickListener(GameClickListener(this@GameListAdapter, gameDetails, position))
    }

    class GameViewHolder(val binding: GameItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Displays tournament images in a RecyclerView, each loaded with Glide, centre-cropped and rounded
 * by 12dp. Callers fill the tournaments list in place, since the val holds one ArrayList for the
 * adapter's lifetime, and they must notify the adapter of changes. A row click calls onItemClick
 * directly from a lambda with the tournament and position.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.systemDpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyderen.base.data.models.TournamentData
import glip.gg.R
import glip.gg.databinding.TournamentItemLayoutBinding

class TournamentAdapter(
    val onItemClick: (TournamentData, Int) -> Unit
) : RecyclerView.Adapter<TournamentAdapter.TournamentViewHolder>() {

    class TournamentViewHolder(val binding: TournamentItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /** The tournaments shown, filled in by callers. */
    val tournaments = arrayListOf<TournamentData>()


    override fun onBindViewHolder(holder: TournamentViewHolder, position: Int) {

        val data = tournaments[position]

        holder.binding.apply {
            Glide.with(gameImg)
                .load(data.image)
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(CenterCrop(), RoundedCorners(systemDpToPx(12)))
                .into(gameImg)

        }
        /**
         * The position is captured when the row is bound; that value is handed to onItemClick, not
         * one looked up at click time.
         */
        holder.itemView.setOnClickListener { onItemClick(data, position) }
    }

    override fun getItemCount() = tournaments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TournamentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TournamentItemLayoutBinding.inflate(inflater, parent, false)
        return TournamentViewHolder(binding)
    }


}

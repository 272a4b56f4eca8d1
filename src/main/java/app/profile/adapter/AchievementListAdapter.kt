/*
 * Shows achievement images in a RecyclerView and reports taps through the onItemClick lambda given
 * at construction. Callers fill the public achievements list themselves and must send the change
 * notifications, since nothing here does. Each bind loads the image and sets an
 * AchievementClickListener holding that row's item and position.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GetAchievementsItemLayoutBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.cyderen.base.data.models.GetAchivementData
import glip.gg.R

class AchievementListAdapter (
    val onItemClick: (GetAchivementData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val achievements = arrayListOf<GetAchivementData>()

    override fun getItemCount(): Int {
        return achievements.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = GetAchievementsItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AchievementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val achievement = achievements[position]
        val viewHolder = holder as AchievementViewHolder

        viewHolder.binding.run {

            // Glide ties this load to gameImg and cancels any earlier request on the recycled
            // view; a failed load shows the mini placeholder.
            Glide.with(gameImg)
                .load(achievement.image)
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(CenterCrop())
                .into(gameImg)
        }

        // The position handed on is the row's index at its last bind.
        viewHolder.itemView.setOnClickListener(AchievementClickListener(this@AchievementListAdapter, achievement, position))
    }

    class AchievementViewHolder(val binding: GetAchievementsItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Binds one row per streak day, showing the day's title, a left day icon and a right tick chosen
 * from the day's flags. The last row always becomes the reward row, with a gift icon and a reward
 * title.
 */
package app.chat.groupmember

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import app.ui.binding.HeaderBindingBase as ItemGlipStreakDayItemBinding
import com.cyderen.base.data.models.streak.GlipStreakDay
import glip.gg.R

class StreakDayAdapter(days: ArrayList<GlipStreakDay>) :
    RecyclerView.Adapter<StreakDayAdapter.StreakDayViewHolder>() {

    /**
     * Holds the same list that was passed in, exposed read-only.
     */
    val days: List<GlipStreakDay> = days

    class StreakDayViewHolder(val binding: ItemGlipStreakDayItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: StreakDayViewHolder, position: Int) {
        holder.binding.apply {
            this.title.text = days[position].title

            val rightTick = this.rightIcon
            val leftDay = this.leftIcon

            // Flags are checked in order: isCompleted, then isOnGoing, then streakCompleted. A day
            // marked both completed and ongoing therefore shows the tick. The completed and
            // streakCompleted branches render identically.
            if (days[position].isCompleted) {
                rightTick.setImageResource(R.drawable.ic_tick_white_streak)
                rightTick.show()
                leftDay.setImageResource(R.drawable.ic_streak_day_selected)
            } else if (days[position].isOnGoing) {
                rightTick.hide()
                leftDay.setImageResource(R.drawable.ic_streak_day_unselected)
            } else if (days[position].streakCompleted) {
                rightTick.setImageResource(R.drawable.ic_tick_white_streak)
                rightTick.show()
                leftDay.setImageResource(R.drawable.ic_streak_day_selected)
            } else {
                // Days that are neither completed, ongoing nor part of a completed streak hide
                // the tick and switch the left icon.
                rightTick.hide()
                leftDay.setImageResource(R.drawable.ic_streak_day_unselected)
            }

            // The last day of the streak shows the reward
            if (holder.bindingAdapterPosition == days.size - 1) {
                // This runs after the state branches and overrides them. With 7 days, index 6
                // shows the gift and the reward text whatever its flags.
                rightTick.setImageResource(R.drawable.streak_gift_small)
                rightTick.show()
                title.text = title.context.getString(R.string.reward)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreakDayViewHolder {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        val binding = ItemGlipStreakDayItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StreakDayViewHolder(binding)
    }

}

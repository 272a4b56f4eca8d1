/*
 * Shows the fixed pwmOnboarding pages in a RecyclerView. Each row gets its title, subtitle and
 * button text from string resources and its image through Glide. Each button gets an
 * AdapterClickListener of kind 0, so a tap calls onItemClick with the bound position.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.OnboardingPages
import com.bumptech.glide.Glide
import glip.gg.databinding.PwmOnboardingItemLayoutBinding
import tv.heyo.app.glip.models.GlipOnboardingData

class OnboardingAdapter(
    val onItemClick: (pos: Int) -> Unit,
) :
    RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    /**
     * Read once when the adapter is created; the item count and every bind use this list.
     */
    private val items: List<GlipOnboardingData> = OnboardingPages.pwmOnboarding

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, pos: Int) {
        with(holder.binding) {
            val context = title.context
            title.text = context.getString(items[pos].title)
            subtitle.text = context.getString(items[pos].subtitle)
            button.text = context.getString(items[pos].buttonText)

            Glide.with(root.context)
                .load(items[pos].imgUrl)
                .into(image)

            // Each bind sets a new listener that replaces the old one, so a recycled view reports
            // its current position and not the one it had before.
            button.setOnClickListener(AdapterClickListener(this@OnboardingAdapter, pos, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val binding = PwmOnboardingItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OnboardingViewHolder(binding)
    }



    class OnboardingViewHolder(val binding: PwmOnboardingItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}

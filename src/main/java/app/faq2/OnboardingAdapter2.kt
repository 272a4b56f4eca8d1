/*
 * Shows a fixed list of onboarding entries in a RecyclerView, where each row holds a localized
 * title and a remotely loaded image with rounded corners. onCreateViewHolder inflates the row
 * layout and builds the binding by hand. onBindViewHolder then fills that binding from the item at
 * the given position. The item list is passed in once at construction and is only read by
 * position.
 */
package app.faq2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.media3.systemDpToPx
import com.bumptech.glide.Glide
import glip.gg.R
import glip.gg.databinding.OnboardingItemBinding
import tv.heyo.app.glip.models.GlipOnboardingData

internal class OnboardingAdapter2(private val items: List<GlipOnboardingData>) :
    RecyclerView.Adapter<OnboardingAdapter2.OnboardingViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.binding.apply {
            (title as TextView).text = title.context.getString(items[position].title)
            Glide.with(root.context)
                .load(items[position].imgUrl)
                .transform((RoundedCornersTransform(systemDpToPx(8))))
                .into(image as ImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mobilepc_onboarding_item_layout, parent, false)
        // missingId tracks which lookup is under way, so the exception names the first absent
        // child: image is checked first, then title.
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (image != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                // The root is cast to LinearLayout, so a row layout with any other root type
                // throws ClassCastException here.
                val layout = view as LinearLayout
                val binding = OnboardingItemBinding(9, layout, image, title)
                return OnboardingViewHolder(binding)
            }
        }
        // A required child view is absent from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class OnboardingViewHolder(val binding: OnboardingItemBinding) : RecyclerView.ViewHolder(binding.root)
}

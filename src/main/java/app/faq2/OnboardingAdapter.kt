/*
 * Shows a fixed set of onboarding pages, read from OnboardingPages.glipOnboarding when the adapter
 * is created. onCreateViewHolder inflates glip_onboarding_item_layout and packs its button, image,
 * subtitle and title into a ViewGroupHolder. onBindViewHolder resolves each page's text resources,
 * loads its image with rounded corners, and routes the button's click to a DispatchClickListener
 * built with this adapter and the page position.
 */
package app.faq2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.DispatchFunction
import app.media3.systemDpToPx
import app.onboarding2.OnboardingPages
import com.bumptech.glide.Glide
import app.ui.binding.ViewGroupHolder as cb_2
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import search3.DispatchClickListener
import tv.heyo.app.glip.models.GlipOnboardingData

class OnboardingAdapter(onDotClick: DispatchFunction) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the DispatchFunction as a plain function of an Int.
     */
    val onDotClick: (Int) -> Unit = { onDotClick(it) }

    val items: List<GlipOnboardingData> = OnboardingPages.glipOnboarding

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as OnboardingViewHolder
        with(vh.binding) {
            // title, subtitle and buttonText are string resource ids, resolved through the row's
            // own context.
            val ctx = (bottomView as TextView).context
            (bottomView as TextView).text = ctx.getString(items[position].title)
            (rightView as TextView).text = ctx.getString(items[position].subtitle)
            (topView as TextView).text = ctx.getString(items[position].buttonText)

            Glide.with((container as LinearLayout).context)
                .load(items[position].imgUrl)
                .transform(RoundedCornersTransform(8.systemDpToPx()))
                .into(leftView as ImageView)

            (topView as TextView).setOnClickListener(DispatchClickListener(this@OnboardingAdapter, position, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.glip_onboarding_item_layout, parent, false)
        // missingId follows the lookups in order (button, image, subtitle, title), so the
        // exception names the first absent view; the root must also be a LinearLayout for the cast
        // below.
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as TextView?
        if (button != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
            if (image != null) {
                missingId = R.id.subtitle
                val subtitle = ViewBindings.findChildViewById<View>(view, R.id.subtitle) as TextView?
                if (subtitle != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                    if (title != null) {
                        val layout = view as LinearLayout
                        return OnboardingViewHolder(cb_2(layout, button, image, subtitle, title, 3))
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    /**
     * Casts the container back to LinearLayout, so a holder built with any other root type throws.
     */
    class OnboardingViewHolder(val binding: cb_2) : RecyclerView.ViewHolder(binding.container as LinearLayout)
}

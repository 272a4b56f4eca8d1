/*
 * Shows a list of Payer entries in a RecyclerView, with one w2e_payer_list_item row for each
 * entry. onCreateViewHolder finds every child view of the row and wraps them in a
 * PlaceholderItemBinding inside a PlaceholderHolder. onBindViewHolder then fills that binding from
 * the Payer at the position: title, images, description, a progress percentage and up to two chip
 * labels.
 */
package app.payers

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show2
import app.media3.systemDpToPx
import app.ui.binding.PlaceholderItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy as l_2
import com.bumptech.glide.Glide as c_2
import com.cyderen.base.data.models.w2e.Payer
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as f_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as u_2

class PayerAdapter(handler: (Payer, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the Payer bound to the tapped row together with the holder's adapter position at
     * the moment of the tap.
     */
    val onPayerClick = handler

    /**
     * Assigning a new list does not notify the adapter; the item count and binding read whichever
     * list is current when RecyclerView asks.
     */
    var payers = listOf<Payer>()

    override fun getItemCount(): Int {
        return payers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = payers[position]
        // This cast holds because onCreateViewHolder only ever returns a PlaceholderHolder,
        // whatever the view type.
        with((holder as PlaceholderHolder).binding) {
            title.text = item.title ?: ""
            // Both images load through Glide (imported as c_2) with every disk cache strategy; the
            // thumbnail is also center-cropped and given corners rounded by 10 dp.
            logo.apply {
                c_2.with(root.context).load(item.logo).diskCacheStrategy(l_2.ALL).into(this)
            }
            image.apply {
                c_2.with(root.context).load(item.thumbnail).diskCacheStrategy(l_2.ALL)
                    .placeholder(R.drawable.glip_placeholder_mini)
                    .transform(f_2(), u_2(10.systemDpToPx()))
                    .into(this)
            }
            button.text = item.description

            val done = item.progress?.done ?: 0
            val total = item.progress?.total ?: 0
            // Float division keeps the fraction: done 3 of total 4 gives 0.75 * 100 = 75, and a
            // zero or missing total gives 0 instead of dividing by zero.
            val percent = (if (total != 0) done.toFloat().div(total) else 0.0f) * 100
            // toInt truncates, so 2 of 3 (66.67) becomes 66.
            progress.progress = percent.toInt()

            val chipsSize = item.chips?.size ?: 0
            // Each chip view is cleared and hidden when its chip is absent, because a recycled
            // holder would still show the previous row's text; chips after the second are ignored.
            if (chipsSize > 0) {
                text1.setText(item.chips?.get(0) ?: "")
                text1.show2()
            } else {
                text1.setText("")
                text1.hide()
            }

            if (chipsSize > 1) {
                text2.setText(item.chips?.get(1) ?: "")
                text2.show2()
            } else {
                text2.setText("")
                text2.hide()
            }

            // The position is read at tap time, so it follows later moves of the row; it can be
            // RecyclerView.NO_POSITION if the row was removed first.
            holder.itemView.setOnClickListener { onPayerClick(item, holder.bindingAdapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.w2e_payer_list_item, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.button
        // Each lookup that succeeds moves missingId on to the next required child, so the
        // exception below names the first view that is absent.
        val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button) as TextView?
        if (button != null) {
            missingId = R.id.image
            val image = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.image) as ImageView?
            if (image != null) {
                missingId = R.id.logo
                val logo = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.logo) as ImageView?
                if (logo != null) {
                    missingId = R.id.logo_container
                    val logoContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.logo_container) as FrameLayout?
                    if (logoContainer != null) {
                        missingId = R.id.progress
                        val progress = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.progress) as ProgressBar?
                        if (progress != null) {
                            missingId = R.id.text1
                            val text1 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text1) as TextView?
                            if (text1 != null) {
                                missingId = R.id.text2
                                val text2 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text2) as TextView?
                                if (text2 != null) {
                                    missingId = R.id.title
                                    val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
                                    if (title != null) {
                                        val binding = PlaceholderItemBinding(
                                            view as ConstraintLayout, button, image, logo, logoContainer,
                                            progress, text1, text2, title
                                        )
                                        return PlaceholderHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

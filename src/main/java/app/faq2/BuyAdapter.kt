/*
 * Shows purchasable ProductDetails as selectable rows. onCreateViewHolder inflates
 * gc_buy_item_layout and packs its four child views into a ViewGroupHolder. onBindViewHolder fills
 * in the name and price, marks the row whose position equals selectedIndex, and attaches a
 * ClickHandler built with this adapter, the product and the holder. items and selectedIndex are
 * plain public fields, so a caller that changes them must also notify the adapter before rows
 * redraw.
 */
package app.faq2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ClickHandler
import app.leaderboard.ui.PrizesFragmentCallback
import app.media3.hide
import app.media3.show
import app.ui.binding.ViewGroupHolder
import com.android.billingclient.api.ProductDetails as f_2
import glip.gg.R

class BuyAdapter(onItemClick: PrizesFragmentCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onItemClick: (f_2, Int) -> Unit = onItemClick

    var items = listOf<f_2>()
    /**
     * -1 matches no adapter position, so no row shows as selected until this is set to a valid
     * index.
     */
    var selectedIndex: Int = -1

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as BuyViewHolder
        val sku = items[position]

        with(vh.binding) {
            (leftView as TextView).text = sku.name
            (rightView as TextView).text = sku.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

            // For example, selectedIndex 2 marks only the third row: its itemView gets isSelected
            // and its tick image is shown, while every other row hides its tick.
            val isSelected = (selectedIndex == vh.bindingAdapterPosition)
            vh.itemView.isSelected = isSelected

            if (isSelected) (bottomView as ImageView).show() else (bottomView as ImageView).hide()


            vh.itemView.setOnClickListener(ClickHandler(1, this@BuyAdapter, sku, vh))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gc_buy_item_layout, parent, false)
        // missingId always names the lookup about to run, so the thrown message names the first
        // child that was not found; for example, if background exists but gc_count is missing, the
        // error names gc_count.
        var missingId = R.id.background
        val background: View? = ViewBindings.findChildViewById<View>(view, R.id.background)
        if (background != null) {
            missingId = R.id.gc_count
            val gcCount = ViewBindings.findChildViewById<View>(view, R.id.gc_count) as TextView?
            if (gcCount != null) {
                missingId = R.id.gc_price
                val gcPrice = ViewBindings.findChildViewById<View>(view, R.id.gc_price) as TextView?
                if (gcPrice != null) {
                    missingId = R.id.tick
                    val tick = ViewBindings.findChildViewById<View>(view, R.id.tick) as ImageView?
                    if (tick != null) {
                        return BuyViewHolder(
                            ViewGroupHolder(view as ConstraintLayout, background, gcCount, gcPrice, tick, 1)
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class BuyViewHolder(val binding: ViewGroupHolder) : RecyclerView.ViewHolder(binding.container)
}

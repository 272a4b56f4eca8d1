/*
 * Shows booking time slots whose background, text colour and booked badge follow each slot's
 * state. Taps reach onSlotClick only for slots that are not BOOKED. onCreateViewHolder finds three
 * child views by hand and throws, naming the first one missing. handleModel binds each position.
 * DiffUtil matches slots by id, so a state change on the same slot rebinds that row in place.
 */
package app.symero.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.core.content.ContextCompat as DrawableHelper
import app.media3.hide
import app.media3.show
import app.model.items.BookingSlotViewItem
import app.ui.binding.SlotItemBinding
import glip.gg.R

class SlotAdapter(
    private val onSlotClick: (BookingSlotViewItem) -> Unit
) :
    ListAdapter<BookingSlotViewItem, SlotViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val item = getItem(position)
        handleModel(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_slot_view, parent, false)
        // The cast throws if the root of the inflated layout is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        // Look up each required child view; the id of the first missing one is reported
        var missingId = R.id.top_view
        // topView is kept as a plain View because only its visibility is used.
        val topView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.top_view)
        if (topView != null) {
            missingId = R.id.tv_book_status
            val tvBookStatus = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_book_status) as AppCompatTextView?
            if (tvBookStatus != null) {
                missingId = R.id.tv_slot
                val tvSlot = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_slot) as AppCompatTextView?
                if (tvSlot != null) {
                    val binding = SlotItemBinding(layout, layout, topView, tvBookStatus, tvSlot)
                    return SlotViewHolder(binding)
                }
            }
        }
        // A layout that lacks any of the three ids fails here, when the holder is created, not
        // during binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun handleModel(holder: SlotViewHolder, model: BookingSlotViewItem, position: Int) {
        val binding = holder.binding

        // Booked slots are filtered out here, so their rows can hold a listener and still never
        // reach onSlotClick.
        val callback: (BookingSlotViewItem) -> Unit = { item ->
            if (item.state != BookingSlotViewItem.SlotState.BOOKED) {
                onSlotClick(item)
            }
        }

        with(binding) {
            tvSlot.text = model.slot

            val root = holder.binding.root
            // The when has no else, so adding a SlotState constant needs a case here before this
            // compiles. For example, a SELECTED slot gets the selected drawable, white text and
            // hidden badges. Once it becomes BOOKED, it gets the inactive drawable, the subtitle
            // colour and visible badges.
            layout.background =
                when (model.state) {
                    BookingSlotViewItem.SlotState.UNSELECTED -> DrawableHelper.getDrawable(
                        root.context,
                        R.drawable.radio_btn_unselected_sec
                    )

                    BookingSlotViewItem.SlotState.SELECTED -> DrawableHelper.getDrawable(
                        root.context,
                        R.drawable.radio_btn_selected_sec
                    )

                    BookingSlotViewItem.SlotState.BOOKED -> DrawableHelper.getDrawable(
                        root.context,
                        R.drawable.radio_btn_inactive_sec
                    )
                }

            // Both branches set visibility and text colour, so a recycled row never keeps the
            // booked look from its previous slot.
            if (model.state != BookingSlotViewItem.SlotState.BOOKED) {
                root.setOnClickListener { callback(model) }
                tvSlot.setTextColor(root.context.getColor(R.color.white))
                topView.hide()
                tvBookStatus.hide()
            } else {
                root.setOnClickListener { callback(model) }

                topView.show()
                tvBookStatus.show()

                // Set specific color for tvSlot when state is BOOKED
                tvSlot.setTextColor(root.context.getColor(R.color.text_subtitle))
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BookingSlotViewItem>() {
            override fun areItemsTheSame(
                oldItem: BookingSlotViewItem,
                newItem: BookingSlotViewItem
            ): Boolean {
                // Identity is the id, so the same slot with a new state counts as changed content,
                // not as a new item.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: BookingSlotViewItem,
                newItem: BookingSlotViewItem
            ): Boolean {
                // Equality decides whether a matched row rebinds, for example after UNSELECTED
                // turns into SELECTED.
                return oldItem == newItem
            }
        }
    }
}

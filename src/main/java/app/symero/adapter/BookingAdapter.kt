/*
 * Lists booking entries. Each row shows a formatted title naming the player, a slot text and a
 * chat button that passes the entry to onItemClick. onCreateViewHolder finds the four child views
 * by hand and wraps them in BookingItemBinding, and handleModel binds each position. DiffUtil
 * matches entries by hash code and compares them by equality.
 */
package app.symero.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.BookingItemBinding
import glip.gg.R
import tv.heyo.app.feature.symero.model.BookingDetail

class BookingAdapter(
    internal val onItemClick: (BookingDetail) -> Unit,
) :
    ListAdapter<BookingDetail, BookingViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        val item = getItem(position)
        handleModel(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pwm_booking_detail, parent, false)
        // The cast throws ClassCastException if the root of the inflated layout is not a
        // ConstraintLayout.
        val layout = view as ConstraintLayout
        // Look up each required child view; the id of the first missing one is reported
        var missingId = R.id.booking_slot
        val bookingSlot = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.booking_slot) as AppCompatTextView?
        if (bookingSlot != null) {
            missingId = R.id.booking_title
            val bookingTitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.booking_title) as AppCompatTextView?
            if (bookingTitle != null) {
                missingId = R.id.chat_btn
                val chatBtn = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.chat_btn) as AppCompatTextView?
                if (chatBtn != null) {
                    missingId = R.id.iv_success
                    val ivSuccess = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_success) as AppCompatImageView?
                    if (ivSuccess != null) {
                        val binding = BookingItemBinding(layout, layout, bookingSlot, bookingTitle, chatBtn, ivSuccess)
                        return BookingViewHolder(binding)
                    }
                }
            }
        }
        // A layout that lacks any of the four ids fails here, when the holder is created, not
        // later during binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun handleModel(
        holder: BookingViewHolder,
        model: BookingDetail,
        position: Int
    ) {
        val binding = holder.binding

        // Calls onItemClick unchanged with the entry it is given.
        val action: (BookingDetail) -> Unit = { item ->
            onItemClick(item)
        }

        with(binding) {
            // R.string.play_booked is used as a format pattern, with playerName as its single
            // argument.
            bookingTitle.text = String.format(
                bookingTitle.context.getString(R.string.play_booked),
                model.playerName
            )

            bookingSlot.text = model.slots
            bookingSlot.isSelected = true

            // The listener is replaced on every bind, so a recycled holder reports the entry it
            // now shows and not an earlier one.
            chatBtn.setOnClickListener {
                action(model)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BookingDetail>() {
            override fun areItemsTheSame(
                oldItem: BookingDetail,
                newItem: BookingDetail
            ): Boolean {
                // Identity is the hash code. An edit that changes an entry's hash shows up as a
                // removal and an insertion, not as an in-place change.
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(
                oldItem: BookingDetail,
                newItem: BookingDetail
            ): Boolean {
                // BookingDetail's equals decides whether a matched row must be rebound.
                return oldItem == newItem
            }
        }
    }
}

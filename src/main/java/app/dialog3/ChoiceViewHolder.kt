/*
 * Holds the views for one single-choice row and turns row clicks into selection changes on the
 * owning `ChoiceAdapter`. A click stores the new index, then posts payload updates that uncheck
 * the old row and check the new one. It then either enables the positive action button or invokes
 * the callback right away, possibly dismissing the dialog.
 */
package app.dialog3

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import actions.DialogUtils
import dialog.R
import app.dialog.Sentiment
import payload.ChoicePayload

internal class ChoiceViewHolder(
    itemView: View,
    private val adapter: ChoiceAdapter
) :
    RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    val radioButton: AppCompatRadioButton =
        itemView.findViewById(R.id.md_control)
    val titleView: TextView = itemView.findViewById(R.id.md_title)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A negative `adapterPosition` means the holder no longer has a position in the adapter,
        // so the click is ignored.
        if (adapterPosition < 0) return
        val oldIndex = adapter.selectedIndex
        val newIndex = adapterPosition
        // Re-clicking the selected row posts no notifications, but the branch below still runs.
        if (newIndex != oldIndex) {
            adapter.apply {
                selectedIndex = newIndex
                notifyItemChanged(oldIndex, ChoicePayload.UNCHECKED)
                notifyItemChanged(newIndex, androidx.appcompat.widget.m_2.b)
            }
        }

        when {
            // When a positive button is required and action buttons exist, the click only enables
            // that button. Otherwise the callback fires immediately, and the dialog closes when
            // `autoDismiss` is set and it has no action buttons.
            adapter.requiresPositiveButton && DialogUtils.hasActionButtons(adapter.dialog) -> {
                DialogUtils.setActionButtonEnabled(
                    adapter.dialog, Sentiment.POSITIVE, true
                )
            }
            else -> {
                adapter.selectionCallback?.invoke(adapter.dialog, newIndex, adapter.items[newIndex])

                if (adapter.dialog.autoDismiss && !DialogUtils.hasActionButtons(adapter.dialog)) {
                    adapter.dialog.dismiss()
                }
            }
        }
    }
}

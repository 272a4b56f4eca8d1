/*
 * Renders a FAQ list of two item kinds. TitledNotice entries become section headers (view type 1),
 * and DetailedNotice entries become question rows (view type 2) whose HTML answer is expanded or
 * collapsed according to the item's acknowledged flag. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on these two numbers, and any other Notice kind throws. Tapping a
 * question row goes through a ClickActionHandler to a FaqToggleListener, which can forward the
 * title to onLinkClick and then asks the adapter to rebind that row.
 */
package app.faq2

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.ActionLambda
import app.clicks2.ClickActionHandler
import app.languageid.FaqHeaderBinding
import app.media3.hide
import app.media3.show
import app.profile.ProfileItemBinding
import androidx.core.text.HtmlCompat
import app.ui.holder.HeaderViewHolder
import app.ui.holder.RowViewHolder
import glip.gg.R
import app.report.Notice as FaqViewItem

class FaqAdapter(onLinkClick: ActionLambda) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onLinkClick: (String) -> Unit = { onLinkClick(it) }

    /**
     * A mutable list filled by the caller; adding or removing entries here does not notify the
     * adapter.
     */
    val items = arrayListOf<FaqViewItem>()

    init {
        // This is set in init because RecyclerView rejects a change to stable-id mode once an
        // observer is registered, and that happens when the adapter is attached.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * With stable ids on, RecyclerView matches views to items by this value, which follows each
     * item's hashCode. Two items with equal hash codes share an id, and an item whose hashCode
     * changes is treated as a different item.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        return when(item) {
            is FaqViewItem.DetailedNotice -> { item.hashCode().toLong() }
            is FaqViewItem.TitledNotice -> { item.hashCode().toLong() }
            else -> { throw RuntimeException("not able to find valid id for item") }
        }
    }

    override fun getItemViewType(position: Int) = when (items[position]){
        is FaqViewItem.TitledNotice -> 1
        is FaqViewItem.DetailedNotice -> 2
    else -> throw IllegalArgumentException ("invalid view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

            // This switches on the holder's view type, not on the item's class, so the casts below
            // hold only while getItemViewType maps this position's item to the same number.
            when (holder.itemViewType) {
                1 -> {
                    val vh = holder as HeaderViewHolder
                    val title = (item as FaqViewItem.TitledNotice).title
                    with(vh.binding) {
                        (this.title as TextView).text = title
                    }
                }
                2 -> {
                    val vh = holder as RowViewHolder
                    val vm = item as FaqViewItem.DetailedNotice

                    vh.binding.apply {
                        ques.text = vm.title
                        val answerView: TextView = ans
                        // The answer is parsed as HTML, and a null message makes the !! throw
                        // NullPointerException.
                        answerView.text = HtmlCompat.fromHtml(vm.message!!, 63)

                        // acknowledged drives the expanded state: false shows the down arrow and
                        // hides the answer, and true shows the up arrow and the answer.
                        if (!vm.acknowledged) {
                            sideIcon.setImageResource(R.drawable.ic_arrow_drop_down)
                            answerView.hide()
                        } else {
                            sideIcon.setImageResource(R.drawable.ic_arrow_drop_up)
                            answerView.show()
                        }

                        // The listener keeps the position this row was bound at; FaqToggleListener
                        // passes it to notifyItemChanged, so the row rebinds with the item's
                        // current acknowledged value.
                        vh.binding.root.setOnClickListener(
                            ClickActionHandler(
                                14,
                                vm,
                                FaqToggleListener(
                                    vm,
                                    this@FaqAdapter,
                                    position
                                )
                            )
                        )
                    }
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq_header_view, parent, false)
                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                if (title == null) {
                    val resourceName = view.resources.getResourceName(R.id.title)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                HeaderViewHolder(FaqHeaderBinding(3, title, view as LinearLayout))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq_item_view, parent, false)
                // missingId follows the lookups in order (ans, ques, side_icon), so the exception
                // names the first view not found; the root must also be a ConstraintLayout for the
                // cast below.
                var missingId = R.id.ans
                val ans = ViewBindings.findChildViewById<View>(view, R.id.ans) as AppCompatTextView?
                if (ans != null) {
                    missingId = R.id.ques
                    val ques = ViewBindings.findChildViewById<View>(view, R.id.ques) as AppCompatTextView?
                    if (ques != null) {
                        missingId = R.id.side_icon
                        val sideIcon = ViewBindings.findChildViewById<View>(view, R.id.side_icon) as AppCompatImageView?
                        if (sideIcon != null) {
                            return RowViewHolder(
                                ProfileItemBinding(view as ConstraintLayout, ans, ques, sideIcon, 4)
                            )
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else ->  throw IllegalArgumentException ("invalid view type")
        }
    }
}

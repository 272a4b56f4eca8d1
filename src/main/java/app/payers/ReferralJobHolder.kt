/*
 * Keeps a referral row's binding and the listener its taps call; the item view is the binding
 * root.
 */
package app.payers

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReferralItemBinding

class ReferralJobHolder(
    val binding: ReferralItemBinding,
    val actionListener: JobListAdapter.JobActionListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val NONE = 0
    }
}

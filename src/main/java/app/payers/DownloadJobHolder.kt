/*
 * Keeps a download row's binding and the listener its taps call; the item view is the binding's
 * rootLayout.
 */
package app.payers

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReferralCardBinding

class DownloadJobHolder(
    val binding: ReferralCardBinding,
    val actionListener: JobListAdapter.JobActionListener
) : RecyclerView.ViewHolder(binding.rootLayout) {

    companion object {
        const val NONE = 0
    }
}

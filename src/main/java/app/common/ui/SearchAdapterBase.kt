package app.common.ui

import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.ActionLambda
import tv.heyo.app.feature.search.ui.SearchResultAction

abstract class SearchAdapterBase<VH : BaseViewHolder<*>>(
    onItemSelected: ActionLambda
) : RecyclerView.Adapter<VH>() {
    /**
     * Each selected action is handed on to the ActionLambda.
     */
    val onItemSelected: (SearchResultAction) -> Unit = { onItemSelected(it) }
}

package app.common.ui

import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.ActionLambda
import tv.heyo.app.feature.search.ui.SearchResultAction

abstract class SearchAdapterBase<VH : BaseViewHolder<*>>(
    onItemSelected: ActionLambda
) : RecyclerView.Adapter<VH>() {
    /**
     * ActionLambda must be assignable to this function type for the assignment to compile.
     */
    val onItemSelected: (SearchResultAction) -> Unit = onItemSelected
}

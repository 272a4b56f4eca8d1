/*
 * Base holder for search rows; subclasses render one SearchItem of type T in bind.
 */
package app.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.SearchItem

abstract class SearchItemViewHolder<T : SearchItem>(view: View) :
    RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)

}

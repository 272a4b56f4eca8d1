/*
 * Returns the adapter of the RecyclerView in a MaterialDialog's content layout, or null when that
 * layout has no RecyclerView.
 */
package app.recycler.util

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

object RecyclerAdapters {
    @JvmStatic
    fun getRecyclerAdapter(dialogBuilder: AlertDialogBuilder): RecyclerView.Adapter<*>? {
        val recyclerView =
            dialogBuilder.view.contentLayout.recyclerView
        return recyclerView?.adapter
    }
}

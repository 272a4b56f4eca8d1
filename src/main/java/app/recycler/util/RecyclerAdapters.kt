package app.recycler.util

import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogBuilder

object RecyclerAdapters {
    @JvmStatic
    fun getRecyclerAdapter(dialogBuilder: AlertDialogBuilder): RecyclerView.Adapter<*>? {
        val recyclerView =
            dialogBuilder.contentHolder.contentLayout.recyclerView
        // Null when the dialog content holds no recycler view.
        return recyclerView?.adapter
    }
}

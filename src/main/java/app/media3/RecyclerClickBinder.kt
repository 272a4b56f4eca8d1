/*
 * Gives each RecyclerView child click and long-click listeners when it is attached and removes
 * them when it is detached, passing this binder to both listener classes.
 */
package app.media3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.emoji.ClickListeners
import app.feed.callbacks.SwitchClickListener

class RecyclerClickBinder(
    val recyclerView: RecyclerView,
    val itemListener: ItemClickListener?
) : RecyclerView.OnChildAttachStateChangeListener {

    interface ItemClickListener {
        fun onItemClick(position: Int, v: View)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener(SwitchClickListener(this, 11))
        view.setOnLongClickListener(ClickListeners(this, 1))
    }

    /**
     * Clearing here keeps recycled views from holding listeners that reference this binder.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
    }

}

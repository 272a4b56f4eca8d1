/*
 * RecyclerView row holder for a glip list item that keeps the item size, binding, action listener,
 * bound Glip and a selected flag. GlipItemDetails reads its glip id and adapter position for
 * selection.
 */
package app.gallery

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.GlipGalleryAdapter.GalleryItemActionListener
import app.ui.binding.GlipListItemBinding
import com.cyderen.base.data.models.Glip
import glip.gg.R

class GalleryGlipViewHolder(val widthHeight: Pair<Int, Int>, val layout: GlipListItemBinding, val actionListener: GalleryItemActionListener) : RecyclerView.ViewHolder(layout.root) {
    companion object {
        const val DEFAULT_OFFSET = 0
    }

    val iconColor: Int
    val greyColor: Int
    var selected: Boolean = false
    var glip: Glip? = null

    /**
     * Both colors are resolved once per holder from the row's context, so rebinding reuses them.
     */
    init {
        iconColor = ContextCompat.getColor(layout.root.context, R.color.icon_secondary)
        greyColor = ContextCompat.getColor(layout.root.context, R.color.theme_grey_1)
    }
}

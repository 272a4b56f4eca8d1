package app.chat.callbacks

import androidx.recyclerview.widget.GridLayoutManager
import tv.heyo.app.feature.chat.GlipsGalleryFragment

class GalleryGridSpanLookup(private val fragment: GlipsGalleryFragment) :
    GridLayoutManager.SpanSizeLookup() {
    // View types 0 and 2 take two spans, all other types take one
    override fun getSpanSize(position: Int): Int {
        // The view type is asked of the fragment's adapter, so position must be valid there.
        val viewType = fragment.adapter.getItemViewType(position)
        when (viewType) {
            0 -> return 2
            1 -> return 1
            2 -> return 2
        }
        return 1
    }
}

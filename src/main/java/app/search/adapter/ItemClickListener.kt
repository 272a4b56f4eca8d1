/*
 * Turns a row tap into a call on the owning adapter, using viewType to choose how to cast the
 * adapter and read the item at position.
 */
package app.search.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import search3.HashtagAdapter as HashtagItemsAdapter
import tv.heyo.app.ui.common.CreatorLandingFragment

/**
 * Click listener shared by several adapters; [viewType] tells which adapter [adapter] is.
 */
class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val viewType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(viewType) {
            0 -> {
                val videoAdapter = adapter as VideoAdapter
                val video = videoAdapter.getItem(position)

                videoAdapter.onVideoItemSelected(video, position)
            }
            1 -> {
                val hashtagAdapter = adapter as HashtagItemsAdapter

                // If currentList is null, the hashtag handler is not called.
                val item = hashtagAdapter.currentList?.get(position)

                item?.let {
                    hashtagAdapter.hashtagClickListener(it)
                }
            }
            else -> {
                // Any viewType other than 0 or 1 is taken to mean a
                // CreatorLandingFragment.ClipsAdapter, and a mismatched adapter throws
                // ClassCastException.
                val clipsAdapter = adapter as CreatorLandingFragment.ClipsAdapter

                val clip = clipsAdapter.clips[position].media

                clipsAdapter.onClickListener(clip)
            }
        }
    }
}

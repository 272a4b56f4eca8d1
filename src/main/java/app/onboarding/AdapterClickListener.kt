/*
 * Click listener that sends a tap at a fixed position to one of two adapters, chosen by kind. Kind
 * 0 calls the OnboardingAdapter callback with that position. Any other kind reads the hashtag at
 * that position and sends its title and category as an explore-header click.
 */
package app.onboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.games.HashtagViewHolder
import tv.heyo.app.feature.search.ui.SearchResultAction

class AdapterClickListener(private val adapter: RecyclerView.Adapter<*>, private val position: Int, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // If kind does not match the adapter's real type, this cast throws ClassCastException.
            0 -> (adapter as OnboardingAdapter).onItemClick(position)
            else -> {
                val hashTagAdapter = (adapter as HashtagViewHolder.HashtagAdapter)
                val tag = hashTagAdapter.hashtags[position]
                hashTagAdapter.onItemClick(SearchResultAction.OnExploreHashTagHeaderItemClicked(Pair(tag.hashtagTitle, tag.category)))
            }
        }
    }
}

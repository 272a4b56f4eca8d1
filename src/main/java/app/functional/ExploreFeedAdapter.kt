/*
 * Shows the explore feed as exactly two rows, each a nested RecyclerView: a games row at position
 * 0 and a hashtag row at position 1. The row count reads feedResponse, so the list is empty until
 * a response is assigned. onCreateViewHolder picks the holder class from the view type, and
 * onBindViewHolder then fills that holder's inner list from the response. Every inner adapter gets
 * the same clickActionListener, so a click in either row reaches the constructor's callback.
 */
package app.functional

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.ActionLambda
import app.common.ui.BaseViewHolder
import app.search.games.GamesViewHolder
import app.search.games.HashtagViewHolder
import bindings.WalletConnectBinding
import com.cyderen.base.data.models.ExploreFeedResponse
import glip.gg.R
import tv.heyo.app.feature.search.ui.PeekingLinearLayoutManager
import tv.heyo.app.feature.search.ui.SearchResultAction

class ExploreFeedAdapter(exploreClickAction : ActionLambda) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var feedResponse: ExploreFeedResponse? = null
    /**
     * Wraps the constructor's ActionLambda as a plain function type, the form the inner adapters
     * take.
     */
    val clickActionListener: ((SearchResultAction) -> Unit) = { exploreClickAction(it) }

    /**
     * getItemViewType and onCreateViewHolder must agree on these two values.
     */
    val gameViewType = 1
    val hashtagViewType = 2

    override fun getItemCount(): Int {
        // A response always gives two rows, even when its game or hashtag list is empty.
        if (feedResponse == null) {
            return 0
        }
        return 2
    }

    /**
     * Position 0 is the games row; any other position, which can only be 1 with a count of two, is
     * the hashtag row.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) {
        gameViewType
    } else {
        hashtagViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by class, not by position; the !! below is sound only because rows
        // exist just when feedResponse is set.
        val itemHolder = holder as BaseViewHolder<*>
        when (itemHolder) {
            is GamesViewHolder -> {
                // Only games that have a button link are shown
                val games = feedResponse!!.games.list.filter { !it.buttonUri.isNullOrEmpty() }
                // The ratio is stored as a float dimension resource, read raw through TypedValue
                // and handed to the peeking layout manager.
                val value = TypedValue()
                itemHolder.itemView.context.resources.getValue(R.dimen.game_grid_ratio, value, true)
                val ratio = value.float
                // Each bind sets a new layout manager and adapter on the inner list.
                with(itemHolder.binding.recyclerView as RecyclerView) {
                    layoutManager =
                        PeekingLinearLayoutManager(ratio)
                    adapter =
                        itemHolder.GameAdapter(
                            ArrayList(games),
                            clickActionListener
                        )
                }
            }
            is HashtagViewHolder -> {
                // Hashtags are passed unfiltered, unlike games.
                val hashtags = feedResponse!!.exploreItem.exploreItemList
                (itemHolder.binding.recyclerView as RecyclerView).adapter =
                    itemHolder.HashtagAdapter(
                        hashtags,
                        clickActionListener
                    )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            gameViewType -> {
                // The layout's root must itself be a RecyclerView, or the cast below throws; the
                // same view fills both binding slots.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_explore_game_list, parent, false)
                    ?: throw NullPointerException("rootView")
                val recyclerView = view as RecyclerView
                GamesViewHolder(WalletConnectBinding(recyclerView, recyclerView))
            }
            hashtagViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_explore_hashtag_list, parent, false)
                    ?: throw NullPointerException("rootView")
                val recyclerView = view as RecyclerView
                HashtagViewHolder(WalletConnectBinding(recyclerView, recyclerView))
            }
            else -> throw IllegalStateException("illegal view type")
        }
    }
}

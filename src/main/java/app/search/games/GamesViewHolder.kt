/*
 * Shows a list of games as image tiles inside the RecyclerView that this view holder wraps.
 * GameAdapter inflates each tile as a bare ImageView and loads the game's buttonUri into it with
 * Glide. It routes the tile's clicks to onItemClick through ClickActionHandler. Every bind plays a
 * slide-in animation, and the animation is cleared when a tile leaves the window.
 */
package app.search.games

import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SocialFeedBinding
import app.clicks2.ClickActionHandler
import app.common.ui.BaseViewHolder
import app.media4.UiUtils
import com.bumptech.glide.Glide
import bindings.WalletConnectBinding as r_2
import com.cyderen.base.data.models.Game
import glip.gg.R
import tv.heyo.app.feature.search.ui.SearchResultAction

/**
 * The holder's itemView is the binding's recyclerView, not the binding root.
 */
class GamesViewHolder(val binding: r_2) : BaseViewHolder<List<Game>>(binding.recyclerView) {

    inner class GameAdapter(
        val games: ArrayList<Game>,
        val onItemClick: (SearchResultAction) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return games.size
        }

        inner class GameItemViewHolder(val binding: SocialFeedBinding) :
            BaseViewHolder<Game>(
                binding.root
            )



        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val aBinding = android.view.LayoutInflater.from(parent.context).inflate(
                R.layout.item_explore_game,
                parent,
                false
            ) ?: throw NullPointerException("rootView")
            /**
             * item_explore_game's root must be an ImageView; any other root throws
             * ClassCastException while the row is created.
             */
            val imageView = aBinding as ImageView
            val binding = SocialFeedBinding(9, imageView, imageView)

            return GameItemViewHolder(binding)
        }

        /**
         * Cancels any running slide-in so the view is reused without it.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            (holder as BaseViewHolder<*>).itemView.clearAnimation()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as BaseViewHolder<*>
            when (vh) {
                is GameItemViewHolder -> {
                    vh.binding.apply {
                        // position indexes games directly, so the list must not change without
                        // notifying the adapter.
                        val game = games[position]
                        Glide.with(image)
                            .load(game.buttonUri)
                            .into(image)
                        // The listener is replaced on each bind, so a recycled tile reports the
                        // game now at its position.
                        image.setOnClickListener(ClickActionHandler(11, onItemClick, game))
                    }
                }
            }
            // The slide-in runs for every holder passed in, not only game tiles.
            val item = vh.itemView
            val startAnimation =
                AnimationUtils.loadAnimation(item.context, R.anim.item_animation_slide_in)
            startAnimation.start()
            item.animation = startAnimation
        }
    }
}

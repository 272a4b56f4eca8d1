/*
 * Adapts a list of GameItem to RecyclerView rows of two kinds, chosen by each item's view type: a
 * padded TextView with the follow prompt, and a game card inflated from GameLargeCardBinding.
 * Binding a card loads its images with Glide, wires its buttons to launch, browser or share
 * intents, and binds the game's video through the shared Kohii instance.
 */
package games

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.openUrlInBrowser
import app.media3.show
import app.ui.binding.GameLargeCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import glip.gg.R
import kohii.v1.exoplayer.Kohii as KohiiManager
import kohii.v1.media.MediaItem
import tv.heyo.app.feature.games.GameItem
import android.net.Uri

/**
 * The games list of GamesDiscoveryFragment: one card per game (cover, logo, category, payout and
 * its play, how-to and share buttons; a game's video plays in the card through [kohii]), and the
 * closing TWITTER_FOLLOW row.
 */
class NftGameViewHolder(private val kohii: KohiiManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by the caller directly and indexed by position; the caller must notify the adapter
     * after changing it.
     */
    val items = ArrayList<GameItem>()

    class GameCardHolder(val binding: GameLargeCardBinding) : RecyclerView.ViewHolder(binding.rootView)

    class FollowHolder(view: TextView) : RecyclerView.ViewHolder(view)

    /** A card part that shows or hides itself on request (VisibilityToggle). */
    interface ToggleTarget {
        val visible: Boolean
        fun show()
        fun hide()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than TWITTER_FOLLOW gets a game card.
        if (viewType == CardLayoutType.TWITTER_FOLLOW.type) {
            val view = TextView(parent.context).apply {
                // Padding is in pixels, not dp.
                setPadding(48, 48, 48, 48)
                setTextColor(0xFFFFFFFF.toInt())
            }
            return FollowHolder(view)
        }
        return GameCardHolder(GameLargeCardBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any non-card holder is the follow row, whose itemView is the TextView itself.
        if (holder !is GameCardHolder) {
            (holder.itemView as TextView).setText(R.string.follow_for_new_games)
            return
        }
        val game = items[position].game
        val context = holder.itemView.context
        with(holder.binding) {
            Glide.with(context).load(game.gameCoverImage).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.glip_placeholder_mini).into(coverImage as ImageView)
            Glide.with(context).load(game.gameImage).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.glip_placeholder_mini).into(gameImage as ImageView)
            // The binding keeps no title or player count views; they are looked up by id.
            rootView.findViewById<TextView>(R.id.tv_game_title).text = game.gameName
            rootView.findViewById<TextView>(R.id.tv_player_count).text = game.playersCount
            (categoryText as TextView).text = game.gameCategory
            (trendingTitle as TextView).apply { if (game.isTrending) show() else hide() }
            // A null payout shows as empty text.
            coinsText.text = game.gcPayout.orEmpty()
            playButton.text = game.playButtonText.ifEmpty { context.getString(R.string.play) }
            // Play opens the installed game, else its download page.
            playButton.setOnClickListener {
                // Launch is null when package info is missing or nothing launchable is installed,
                // which falls back to the download page; with no download info either, the tap
                // does nothing.
                val launch = game.packageInfo?.name?.let { context.packageManager.getLaunchIntentForPackage(it) }
                if (launch != null) context.startActivity(launch)
                else game.downloadInfo?.name?.let { openUrlInBrowser(context, it) }
            }
            // Hidden for a null or empty URL; the listener below still guards against null because
            // it is set either way.
            if (game.howToUrl.isNullOrEmpty()) howToPlayText.hide() else howToPlayText.show()
            howToPlayText.setOnClickListener { game.howToUrl?.let { openUrlInBrowser(context, it) } }
            shareButton.setOnClickListener {
                // Shares the game name when there is no share message.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, game.shareMessage ?: game.gameName)
                context.startActivity(Intent.createChooser(share, game.gameName))
            }
            // An empty video URL hides the player and sets up no playback for the row.
            if (game.gameVideo.isEmpty()) {
                playerView.hide()
            } else {
                playerView.show()
                kohii.setUp(MediaItem(Uri.parse(game.gameVideo), null, null)) {
                    // The tag joins game id and row position, e.g. game 7 at row 2 gives
                    // game::7::2.
                    tag = "game::${game.id}::$position"
                    // Kohii starts playback once half of the player is visible.
                    threshold = 0.5f
                    repeatMode = 1
                }.bind(playerView as ViewGroup)
            }
        }
    }
}

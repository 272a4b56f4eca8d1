/*
 * Shows NFTGameModel items in a RecyclerView, one row per game with a title, round logo, header
 * image and share button. The ListAdapter superclass diffs each submitted list with diffCallback.
 * onCreateViewHolder builds a row binding from four child views, and onBindViewHolder fills the
 * row and forwards taps to the listener. viewType is never read, so every row uses the same
 * layout.
 */
package app.nft2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.media3.systemDpToPx
import de.hdodenhof.circleimageview.CircleImageView
import glip.gg.R
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.nft.model.NFTGameModel
import app.ui.binding.ItemNftGameItemViewBinding

class NftGameListAdapter(
    listener: NftGameInteractionListener,
) : ListAdapter<NFTGameModel, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The fragment's listener, which receives the row and share taps.
     */
    val listener: NftGameInteractionListener = listener

    /**
     * The callback sits in the companion object because it is passed to the superclass
     * constructor, where instance members cannot be read yet.
     */
    companion object
    {
        val diffCallback: DiffUtil.ItemCallback<NFTGameModel> = object : DiffUtil.ItemCallback<NFTGameModel>() {
            override fun areItemsTheSame(oldItem: NFTGameModel, newItem: NFTGameModel): Boolean {
                // Rows are matched by gameId, so a changed model with the same gameId updates its
                // existing row instead of being removed and inserted.
                return oldItem.gameId == newItem.gameId
            }

            override fun areContentsTheSame(
                oldItem: NFTGameModel,
                newItem: NFTGameModel
            ): Boolean {
                // Uses equals on the model, and a matched pair that is not equal is rebound
                // through onBindViewHolder.
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nft_game_item_view, parent, false)
        // missingId always holds the ID of the view about to be looked up, so a null lookup makes
        // the exception below name that view. For example, a layout without game_title fails
        // naming game_title.
        var missingId = R.id.btn_share
        val btnShare = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_share)
        if (btnShare != null) {
            missingId = R.id.game_thumbnail_small
            val gameThumbnailSmall = ViewBindings.findChildViewById<CircleImageView>(view, R.id.game_thumbnail_small)
            if (gameThumbnailSmall != null) {
                missingId = R.id.game_title
                val gameTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.game_title)
                if (gameTitle != null) {
                    missingId = R.id.thumbnail
                    val thumbnail = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnail)
                    if (thumbnail != null) {
                        val binding = ItemNftGameItemViewBinding(
                            view as ConstraintLayout,
                            btnShare,
                            gameThumbnailSmall,
                            gameTitle,
                            thumbnail
                        )
                        return NftGameViewHolder(binding)
                    }
                }
            }
        }
        // A child view required by the layout was not found
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click lambdas capture this item, so a recycled holder gets fresh listeners on each
        // bind and never reports an earlier row's model.
        val item = getItem(position) as NFTGameModel
        val binding = (holder as NftGameViewHolder).binding
        binding.root.setOnClickListener { listener.onGameClick(item) }
        binding.btnShare.setOnClickListener { listener.onShareClick(item) }
        binding.gameTitle.text = item.name
        loadImageWithOptions(
            item.logoUrl,
            binding.gameThumbnailSmall,
            skipCache = false,
            size = Pair(systemDpToPx(38), systemDpToPx(38))
        )
        loadImageWithOptions(
            item.headerUrl,
            binding.thumbnail,
            centerCrop = true,
            cornerRadius = 8,
            skipCache = false
        )
    }

    /**
     * The host implements this: onGameClick fires for a tap on the whole row, and onShareClick for
     * the share button.
     */
    interface NftGameInteractionListener
    {
        fun onShareClick(item: NFTGameModel)
        fun onGameClick(item: NFTGameModel)
    }
}

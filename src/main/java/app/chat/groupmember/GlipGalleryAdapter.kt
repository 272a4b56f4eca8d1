/*
 * Feeds a RecyclerView of gallery entries in which date headers and clip cards share one list, and
 * each card uses one of two layouts chosen by the item's own selected flag. The owner fills items
 * through replaceItems, setItemAt or removeItem, which also send the matching change
 * notifications. onCreateViewHolder inflates a layout for the chosen view type and checks its
 * views, then onBindViewHolder fills them. Binding reads the shared selectionTracker, so no row is
 * bound until the tracker is assigned. User actions on cards go out through the holders to the
 * GalleryItemActionListener given at construction.
 */
package app.chat.groupmember

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

import app.binding.DateItemBinding
import app.chat.callbacks.ViewClickDispatcher
import app.feed.ActionClickListener
import app.gallery.GalleryBindingHolder
import app.gallery.GalleryGlipViewHolder
import app.gallery.GalleryItemActionCallback
import app.gallery.GalleryNewGlipViewHolder
import app.listeners.DispatchClickListener
import app.listeners.TaggedClickListener
import app.listeners.ViewClickListener
import app.listeners2.ClickDispatcher
import app.logging.AppLogger
import app.media3.ViewAnimations.hideQuickly
import app.media3.ViewAnimations.showQuickly
import app.media3.hide
import app.media3.isWithinLibraryLimit
import app.media3.show
import app.media4.UiUtils
import app.prefs.PrefStore
import app.ui.binding.GlipListItemBinding
import app.ui.binding.VideoCardBinding2
import gallery.GalleryItem
import glip.gg.R
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.helper.favourite.LikeButtonView
import tv.heyo.app.feature.chat.loadImageWithOptions

import java.text.ParseException

/**
 * sizes is passed unchanged to each plain card holder as its thumbnail size, while context goes
 * only to new-card holders.
 */
class GlipGalleryAdapter(
    private val sizes: Pair<Int, Int>,
    private val context: Context,
    private val galleryItemActionListener: GalleryItemActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by every adapter callback; it is public and mutable, so changes made to it
     * directly skip the notify calls that replaceItems, setItemAt and removeItem issue.
     */
    val items = ArrayList<GalleryItem>()
    /**
     * Must be set before binding: while it is null, onBindViewHolder does nothing, and recycled
     * views keep whatever they last showed. Selection is looked up by glip id, so its keys are
     * glip ids.
     */
    var selectionTracker: SelectionTracker<String>? = null

    init {
        // Stable ids let RecyclerView match rows to the ids from getItemId across full-list
        // refreshes.
        setHasStableIds(true)
    }

    /**
     * Callbacks that the holders receive as actionListener; the adapter itself calls only
     * showUploadTooltip, while binding a new card.
     */
    interface GalleryItemActionListener {
        fun onItemClicked(itemHolder: GalleryItem.GlipItem)
        fun onAddLibraryClicked(itemHolder: GalleryItem.GlipItem)
        fun onFavouriteToggled(itemHolder: GalleryItem.GlipItem, isSelected: Boolean)
        fun onDeleteClicked(itemHolder: GalleryItem.GlipItem)
        fun onItemLongClicked(itemHolder: GalleryItem.GlipItem)
        fun showUploadTooltip(textView: TextView)
    }
    override fun getItemCount(): Int = items.size

    /**
     * Glip rows use the hash of the glip id and headers use the hash of the title, so two headers
     * with the same title, or an id and a title with equal hashes, get the same id. Placeholders
     * use their own numeric id, and any other item subtype throws.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        return when (item) {
            is GalleryItem.GlipItem ->
                item.glip.id.hashCode().toLong()

            is GalleryItem.HeaderItem ->
                item.header.title.hashCode().toLong()

            is GalleryItem.PlaceholderItem -> item.id.toLong()
            else -> throw RuntimeException("not able to find valid id for item")
        }
    }

    /**
     * Positions past the end give -1. A GlipItem whose selected flag is true uses the new-card
     * layout, otherwise the plain card; for example, a GlipItem with selected = false maps to 1.
     * Any other subtype, placeholders included, throws.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= items.size) return -1
        return when {
            items[position] is GalleryItem.HeaderItem -> ITEM_TYPE_HEADER
            items[position] is GalleryItem.GlipItem -> {
                if ((items[position] as GalleryItem.GlipItem).selected) ITEM_TYPE_NEW_GLIP else ITEM_TYPE_GLIP
            }
            else -> throw IllegalArgumentException("invalid view type")
        }
    }

    /**
     * Each branch inflates without attaching to the parent, then looks up every required view and
     * throws a NullPointerException naming any missing id, so a layout that lost a view fails here
     * rather than at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_HEADER -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_glip_date, parent, false)
                val dateTitle = itemView.findViewById<TextView>(R.id.date_title)
                    ?: throw missingViewError(itemView, R.id.date_title)
                GalleryBindingHolder(DateItemBinding(itemView as LinearLayout, dateTitle))
            }

            ITEM_TYPE_GLIP -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_glip_list, parent, false)
                val btFavourite = itemView.findViewById<AppCompatImageView>(R.id.bt_favourite)
                    ?: throw missingViewError(itemView, R.id.bt_favourite)
                val caption = itemView.findViewById<TextView>(R.id.caption)
                    ?: throw missingViewError(itemView, R.id.caption)
                val card = itemView.findViewById<CardView>(R.id.card)
                    ?: throw missingViewError(itemView, R.id.card)
                // required by the layout, but not kept in the binding
                itemView.findViewById<TextView>(R.id.comments)
                    ?: throw missingViewError(itemView, R.id.comments)
                val duration = itemView.findViewById<TextView>(R.id.duration)
                    ?: throw missingViewError(itemView, R.id.duration)
                val inLibrary = itemView.findViewById<AppCompatImageView>(R.id.in_library)
                    ?: throw missingViewError(itemView, R.id.in_library)
                val itemSelected = itemView.findViewById<AppCompatImageView>(R.id.item_selected)
                    ?: throw missingViewError(itemView, R.id.item_selected)
                val root = itemView as ConstraintLayout
                val thumbnailView = itemView.findViewById<AppCompatImageView>(R.id.thumbnail_view)
                    ?: throw missingViewError(itemView, R.id.thumbnail_view)
                // Like comments, these two views are only required to exist; they are not passed
                // to the binding.
                itemView.findViewById<ConstraintLayout>(R.id.video_info_container)
                    ?: throw missingViewError(itemView, R.id.video_info_container)
                itemView.findViewById<TextView>(R.id.views)
                    ?: throw missingViewError(itemView, R.id.views)
                // The holder gets sizes as its image size for thumbnail loading, and the shared
                // listener for card actions.
                GalleryGlipViewHolder(
                    widthHeight = sizes,
                    layout = GlipListItemBinding(
                        root,
                        btFavourite,
                        caption,
                        card,
                        duration,
                        inLibrary,
                        itemSelected,
                        thumbnailView
                    ),
                    actionListener = galleryItemActionListener
                )
            }

            ITEM_TYPE_NEW_GLIP -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_glip, parent, false)
                val addCaption = itemView.findViewById<TextView>(R.id.add_caption)
                    ?: throw missingViewError(itemView, R.id.add_caption)
                val addFavorite = itemView.findViewById<LikeButtonView>(R.id.add_favorite)
                    ?: throw missingViewError(itemView, R.id.add_favorite)
                val addLibrary = itemView.findViewById<TextView>(R.id.add_library)
                    ?: throw missingViewError(itemView, R.id.add_library)
                val btnDelete = itemView.findViewById<ImageView>(R.id.btn_delete)
                    ?: throw missingViewError(itemView, R.id.btn_delete)
                val card = itemView.findViewById<CardView>(R.id.card)
                    ?: throw missingViewError(itemView, R.id.card)
                val exoplayerView = itemView.findViewById<AspectRatioFrameLayout>(R.id.exoplayer_view)
                    ?: throw missingViewError(itemView, R.id.exoplayer_view)
                val inLibrary = itemView.findViewById<AppCompatImageView>(R.id.in_library)
                    ?: throw missingViewError(itemView, R.id.in_library)
                val itemSelected = itemView.findViewById<AppCompatImageView>(R.id.item_selected)
                    ?: throw missingViewError(itemView, R.id.item_selected)
                val ivPlayIcon = itemView.findViewById<ImageView>(R.id.iv_play_icon)
                    ?: throw missingViewError(itemView, R.id.iv_play_icon)
                val newVideoActions = itemView.findViewById<FrameLayout>(R.id.new_video_actions)
                    ?: throw missingViewError(itemView, R.id.new_video_actions)
                val thumbnailView = itemView.findViewById<AppCompatImageView>(R.id.thumbnail_view)
                    ?: throw missingViewError(itemView, R.id.thumbnail_view)
                val tvTimestamp = itemView.findViewById<TextView>(R.id.tv_timestamp)
                    ?: throw missingViewError(itemView, R.id.tv_timestamp)
                // Unlike the plain card, this holder also keeps the adapter's context, which
                // binding later uses to read strings and drawables.
                GalleryNewGlipViewHolder(
                    context = context,
                    binding = VideoCardBinding2(
                        itemView as ConstraintLayout,
                        addCaption,
                        addFavorite,
                        addLibrary,
                        btnDelete,
                        card,
                        exoplayerView,
                        inLibrary,
                        itemSelected,
                        ivPlayIcon,
                        newVideoActions,
                        thumbnailView,
                        tvTimestamp
                    ),
                    actionListener = galleryItemActionListener
                )
            }
            else -> throw IllegalArgumentException("invalid view type")
        }
    }

    /**
     * Builds the error from the full resource name of the id, in the package:type/entry form, so
     * the message tells which layout view is missing.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * All work runs inside selectionTracker?.let, so a null tracker turns binding into a no-op.
     * The branch follows holder.itemViewType, not the item, so each cast of the item relies on
     * getItemViewType having given the same answer for this position.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        selectionTracker?.let {
            when (holder.itemViewType) {
                ITEM_TYPE_HEADER -> {
                    val glipViewHolder = (holder as GalleryBindingHolder)
                    val binding = glipViewHolder.binding
                    val header = (item as GalleryItem.HeaderItem).header
                    // Example: title Today with count 1 gives "Today, 1 " followed by the singular
                    // clip string, and count 3 uses the plural string instead. A count of 0 or
                    // less shows the bare title.
                    if (item.count > 0) {
                        binding.dateTitle.text =
                            "${header.title}, ${item.count} ${if (item.count == 1) binding.root.context.getString(
                                R.string.clip
                            ) else binding.root.context.getString(R.string.clips)}"
                    } else
                        binding.dateTitle.text = header.title
                }

                ITEM_TYPE_GLIP -> {
                    val galleryHolder = (holder as GalleryGlipViewHolder)
                    val itemWrapper = item as GalleryItem.GlipItem
                    val glip = itemWrapper.glip
                    val selected = it.isSelected(glip.id)
                    galleryHolder.glip = glip
                    val binding = galleryHolder.layout
                    // The colour list maps the activated state to iconColor and every other state
                    // to greyColor. Setting isActivated on the root below passes that state down
                    // to the card, so its colour follows selection with no further calls.
                    binding.card.setCardBackgroundColor(
                        ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
                            intArrayOf(galleryHolder.iconColor, galleryHolder.greyColor)
                        )
                    )
                    binding.root.isActivated = selected
                    // galleryHolder.selected records that this holder has been drawn in the
                    // selected look. Because of it, the restoring animations in the else branch
                    // run only when a holder goes from selected to unselected, not on every plain
                    // bind.
                    if (selected) {
                        //set item selected icon
                        galleryHolder.selected = true
                        binding.inLibrary.hideQuickly()
                        binding.duration.hideQuickly()
                        binding.caption.animate().alpha(0f).setDuration(300L)
                        UiUtils.fadeIn(binding.itemSelected, 300L)
                        binding.thumbnailView.animate().scaleX(0.83f).scaleY(0.7f).setDuration(300L)
                            .start()
                    } else if (galleryHolder.selected) {
                        //set item unselected icon
                        binding.inLibrary.showQuickly()
                        binding.duration.showQuickly()
                        // The caption may have been faded to zero alpha, so it is made visible and
                        // set to 0 before fading back to 1.
                        binding.caption.visibility = View.VISIBLE
                        binding.caption.alpha = 0.0f
                        binding.caption.animate().alpha(1f).setDuration(300)
                        UiUtils.fadeOut(binding.itemSelected, 300, null)
                        binding.thumbnailView.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300)
                            .start()
                    }
                    // The thumbnail loads at the holder's widthHeight, which is the sizes pair
                    // from the constructor.
                    loadImageWithOptions(
                        url = glip.thumbnail,
                        view = binding.thumbnailView,
                        size = galleryHolder.widthHeight,
                        durationText = glip.duration.toString()
                    )
                    // A new dispatcher holding the current holder and item is set on each bind, so
                    // a recycled card reports the item it now shows.
                    binding.card.setOnClickListener(
                        ClickDispatcher(
                            3,
                            galleryHolder,
                            itemWrapper
                        )
                    )
                    // When the page size is above 2 and the item's viewType is 1, the caption is
                    // hidden whatever its content. Otherwise a null, empty or blank caption hides
                    // the caption view.
                    if ((GlipsGalleryFragment.loadPageSize > 2) && (itemWrapper.viewType == 1)) {
                        binding.caption.hide()
                    } else {
                        if (glip.caption.isNullOrBlank())
                            binding.caption.hide()
                        else {
                            binding.caption.show()
                            binding.caption.text = glip.caption
                        }
                    }

                    // The duration view is hidden in the same page-size case or when duration is
                    // zero or negative. Otherwise it shows the glip timestamp relative to now at
                    // day resolution with abbreviated months, and shows empty text if a
                    // ParseException is caught.
                    if (((GlipsGalleryFragment.loadPageSize > 2) && (itemWrapper.viewType == 1)) || glip.duration <= 0) {
                        binding.duration.hide()
                    } else {
                        binding.duration.show()
                        binding.duration.text = try {
                            DateUtils.getRelativeTimeSpanString(
                                glip.timestamp,
                                System.currentTimeMillis(),
                                DateUtils.DAY_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_MONTH
                            ).toString()
                        } catch (ex: ParseException) {
                            ex.printStackTrace()
                            ""
                        }
                    }
                    // The badge follows selfFavorite. The in-library icon shows only for glips
                    // that are not local and pass isWithinLibraryLimit.
                    if (glip.selfFavorite)
                        binding.btFavourite.show()
                    else
                        binding.btFavourite.hide()
                    if (!glip.isLocalGlip && isWithinLibraryLimit(glip)) {
                        binding.inLibrary.show()
                    } else {
                        binding.inLibrary.hide()
                    }
                }

                // New cards repeat the same selected and unselected animation pattern, using the
                // holder's attached flag as the record of having been shown selected, and they
                // also hide or show the action buttons and the play icon.
                ITEM_TYPE_NEW_GLIP -> {
                    item as GalleryItem.GlipItem
                    val selected = it.isSelected(item.glip.id)
                    // Only the item at position 1 can request the upload tooltip. The glip must be
                    // local with a url that does not start with http, the pref
                    // upload_tooltip_shown must be false, and RemoteConfig must report cloud
                    // upload as enabled. The request repeats on each bind of that position until
                    // the pref turns true.
                    val shouldShowUploadTooltip = (position == 1)
                    val glip = item.glip
                    val newHolder = (holder as GalleryNewGlipViewHolder)
                    newHolder.glip = glip
                    val binding = newHolder.binding
                    (binding.card as CardView).setCardBackgroundColor(
                        ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
                            intArrayOf(newHolder.iconColor, newHolder.greyColor)
                        )
                    )

                    binding.root.isActivated = selected

                    if (selected) {
                        //set item selected icon
                        newHolder.attached = true
                        binding.inLibrary.hideQuickly()
                        binding.addFavorite.hideQuickly()
                        binding.addLibrary.hideQuickly()
                        binding.btnDelete.hideQuickly()
                        binding.addCaption.animate().alpha(0f).setDuration(300L)
                        binding.ivPlayIcon.hideQuickly()
                        UiUtils.fadeIn(binding.itemSelected, 300L)
                        binding.thumbnailView.animate().scaleX(0.9f).scaleY(0.83f).setDuration(300L)
                            .start()
                    } else if (newHolder.attached) {
                        binding.inLibrary.showQuickly()
                        binding.addFavorite.showQuickly()
                        binding.addLibrary.showQuickly()
                        binding.btnDelete.showQuickly()
                        binding.ivPlayIcon.showQuickly()
                        UiUtils.fadeOut(binding.itemSelected, 300L, null)
                        binding.addCaption.visibility = View.VISIBLE
                        binding.addCaption.alpha = 0.0f
                        binding.addCaption.animate().alpha(1f).setDuration(300L)
                        binding.thumbnailView.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300L)
                            .start()
                    }

                    if (shouldShowUploadTooltip && glip.isLocalGlip && !glip.url.startsWith("http")) {
                        val showTooltip = PrefStore.get(false, "upload_tooltip_shown")!!
                        if (!showTooltip && RemoteConfig.isCloudUploadEnabled()) {
                            newHolder.actionListener.showUploadTooltip(binding.addLibrary)
                        }
                    }

                    // No size is passed here, unlike the plain card.
                    loadImageWithOptions(
                        (glip.thumbnail),
                        view = binding.thumbnailView,
                        durationText = glip.duration.toString()
                    )

                    // Every click handler is rebuilt on each bind with the current holder and
                    // item, using a different numeric code per control, so recycled views send
                    // actions for the item now shown.
                    binding.root.setOnClickListener(
                        ViewClickDispatcher(
                            1,
                            newHolder,
                            item
                        )
                    )

                    (binding.addFavorite as LikeButtonView).setup(
                        selected = glip.selfFavorite,
                        likeCallback = GalleryItemActionCallback(newHolder, item),
                        false
                    )

                    binding.btnDelete.setOnClickListener(
                        DispatchClickListener(
                            3,
                            newHolder,
                            item
                        )
                    )
                    binding.addCaption.setOnClickListener(
                        TaggedClickListener(
                            2,
                            newHolder,
                            item
                        )
                    )
                    // A null or empty caption shows the plus_caption prompt. A caption made only
                    // of spaces is shown as it is, unlike the plain card's isNullOrBlank check.
                    if (glip.caption.isNullOrEmpty()) {
                        binding.addCaption.text = binding.root.context.getString(R.string.plus_caption)
                    } else {
                        binding.addCaption.text = glip.caption
                    }

                    // Each bind resets playback state: the player view is hidden, the thumbnail
                    // and play icon are shown, and prepared is cleared, so a recycled holder
                    // starts from the thumbnail rather than the previous item's video.
                    binding.exoplayerView.hide()
                    binding.thumbnailView.show()

                    // Clock time shows only for positive timestamps; zero or a negative value
                    // hides the label.
                    if (glip.timestamp > 0) {
                        binding.tvTimestamp.show()
                        binding.tvTimestamp.text =
                            UiUtils.formatClockTime(glip.timestamp)
                    } else {
                        binding.tvTimestamp.hide()
                    }
                    binding.ivPlayIcon.show()
                    newHolder.prepared = false
                    binding.ivPlayIcon.background = null
                    // The play icon click carries the glip itself rather than the wrapper item.
                    binding.ivPlayIcon.setOnClickListener(ViewClickListener(2, newHolder, glip))
                    // Local glips within the limit get an add-to-cloud button with the upload
                    // icon, and the in-library icon is hidden. Every other glip hides the button
                    // and shows the in-library icon only when within the limit, so a local glip
                    // over the limit shows neither.
                    if (glip.isLocalGlip && isWithinLibraryLimit(glip)) {
                        binding.addLibrary.text = newHolder.context.getString(R.string.add_to_cloud)
                        binding.inLibrary.hide()
                        binding.addLibrary.show()
                        binding.addLibrary.background =
                            ContextCompat.getDrawable(newHolder.context, R.drawable.rounded_rectangle_translucent)
                        binding.addLibrary.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_upload_progress_gallery,
                            0,
                            0,
                            0
                        )
                        binding.addLibrary.setOnClickListener(
                            ActionClickListener(
                                3,
                                newHolder,
                                item
                            )
                        )
                    } else {
                        binding.addLibrary.hide()
                        if(isWithinLibraryLimit(glip))
                            binding.inLibrary.show()
                        else
                            binding.inLibrary.hide()
                    }
                }
                else -> throw IllegalArgumentException("invalid view type")
            }
        }

    }

    /**
     * indexOf compares with equals, so the result depends on GalleryItem equality. It returns -1
     * when the item is absent and the first match when there are duplicates.
     */
    fun findItemPosition(glip: GalleryItem): Int {
        return items.indexOf(glip)
    }

    /**
     * Absent items are ignored. Otherwise a single removal notification keeps the rows and stable
     * ids in step with the list.
     */
    fun removeItem(item: GalleryItem) {
        val position = findItemPosition(item)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * The parameter shadows the field, hence this.items. Elements are added to the existing
     * ArrayList, so later structural changes to the caller's list do not reach the adapter. Every
     * row is then rebound.
     */
    fun replaceItems(items: List<GalleryItem>) {
        AppLogger.logTreeInstance.info("Glips - data inserted ${items.size}")
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Replaces the item in place by removing and then inserting, and reports a change rather than
     * a move. An out-of-range position, including position == size, makes removeAt throw before
     * anything changes; the exception is printed and swallowed.
     */
    fun setItemAt(position: Int, newItem: GalleryItem) {
        try {
            items.removeAt(position)
            items.add(position, newItem)
            notifyItemChanged(position)
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }

    }

    /**
     * These codes tie getItemViewType to the branches in onCreateViewHolder and onBindViewHolder.
     * The -1 from getItemViewType matches none of them and would throw in onCreateViewHolder.
     */
    companion object {
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_GLIP = 1
        private const val ITEM_TYPE_NEW_GLIP = 2
    }
}

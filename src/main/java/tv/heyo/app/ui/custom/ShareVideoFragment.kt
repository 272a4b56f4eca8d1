/*
 * Shows a bottom sheet of share targets for either a clip passed as a parcelable or a local video
 * URI, and starts the media preparation as soon as the view exists. onCreateView must run first
 * because it builds the binding that onViewCreated and whenReady use. onViewCreated reads the
 * arguments, builds the list of share options and asks for storage permissions, handing a
 * ShareVideoDownloader the URL, source type, thumbnail and a success action. Actions then go
 * through whenReady, which decides from the shared fields shareUrl, itemsLoaded and hasError
 * whether to run them, report an error or park them in dismissCallback behind a progress view.
 */
package tv.heyo.app.ui.custom

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import analytics.AnalyticsManager
import bindings.ItemShareBinding
import app.handlers2.BottomSheetSlider
import app.feed.callbacks.ActionDispatcher
import app.feed.callbacks.ViewClickDispatcher
import app.callbacks.CallbackDispatcher
import app.media3.addLayoutListener as applyViewInsets
import app.media3.dpToPx
import app.media3.hide
import app.media3.show
import app.fenvero.MediaSourceType
import app.logging.AppLogger
import sharevideo.ShareVideoDownloader
import app.callbacks7.showToast
import app.media4.PermissionHelper
import app.media4.UiUtils
import main.viewmodel.MainViewModel

import bindings.FragmentShareBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import glip.gg.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.heyo.app.feature.customview.model.VideoPlayerViewItem

class ShareVideoFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Builds a local-video sheet only; it sets no "video" argument, so the TYPE_VIDEO path in
         * onViewCreated needs arguments made elsewhere. The watermark bit is tested with a mask:
         * flags 3 gives 3 and 2 = 2, so true, while flags 1 gives 0, so false.
         */
        fun newInstance(
            localVideoUri: String,
            flags: Int
        ): ShareVideoFragment {
            val fragment = ShareVideoFragment()
            val args = Bundle()
            args.putString("local_video_uri", localVideoUri)
            args.putBoolean("apply_watermark", (flags and FLAG_APPLY_WATERMARK) != 0)
            args.putInt("type", TYPE_LOCAL)
            args.putBoolean("is_image", false)
            fragment.arguments = args
            return fragment
        }

        /**
         * Equals 2, so bit 0 of the flags is ignored by this fragment.
         */
        const val FLAG_APPLY_WATERMARK: Int = 1 shl 1
        const val TYPE_VIDEO: Int = 1
        const val TYPE_LOCAL: Int = 2
    }

    class ShareItemAdapter(
        val items: List<ShareItem>,
        val onItemClick: (ShareItem) -> Unit
    ) : RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder>() {

        class ShareItemViewHolder(val binding: ItemShareBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * missingId is moved forward after each lookup succeeds, so the exception names the first
         * required view that is absent from item_share.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_share, parent, false)
            var missingId = R.id.iv_share
            val ivShare = itemView.findViewById<AppCompatImageView>(R.id.iv_share)
            if (ivShare != null) {
                missingId = R.id.tv_share
                val tvShare = itemView.findViewById<TextView>(R.id.tv_share)
                if (tvShare != null) {
                    return ShareItemViewHolder(ItemShareBinding(3, itemView as LinearLayout, ivShare, tvShare))
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
            )
        }

        override fun onBindViewHolder(holder: ShareItemViewHolder, position: Int) {
            holder.binding.apply {
                (tvShare as TextView).text = items[position].title
                (ivShare as AppCompatImageView).setImageDrawable(items[position].imageResource)
                // The listener keeps the position from bind time, which matches the item because
                // the list is a fixed List.
                root.setOnClickListener { onItemClick(items[position]) }
            }
        }

        override fun getItemCount(): Int = items.size
    }

    data class ShareItem(
        val type: ShareType,
        val title: String,
        val imageResource: Drawable?,
        val packageName: String?
    )

    enum class ShareType {
        DOWNLOAD,
        COPY_LINK,
        SHARE_APP,
        MORE
    }

    var videoItem: VideoPlayerViewItem? = null
    var localVideoUri: String? = null
    var isImage: Boolean = false
    /**
     * Starts as TYPE_VIDEO and is replaced from the arguments in onViewCreated.
     */
    var type = 1
    var applyWatermark: Boolean = true
    var shareUrl: String? = null
    var itemsLoaded: Boolean = false

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Resolved through Koin with the activity as owner, so the instance is the one the hosting
     * activity and its other fragments sharing that owner get.
     */
    val viewModel: MainViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentShareBinding
    /**
     * Zero means no wait began; whenReady sets it when it has to defer an action.
     */
    var startTimeMillis: Long = 0
    var hasError = false
    var dismissCallback: Runnable? = null

    fun getMediaSourceType(): MediaSourceType {
        // A null or empty streaming URL selects progressive playback, which also covers local
        // videos where videoItem is null.
        return if (videoItem?.videoProperties?.streamingUrl.isNullOrEmpty()) {
            MediaSourceType.ProgressiveType
        } else {
            MediaSourceType.HlsType
        }
    }

    /**
     * Local videos use the URI; otherwise the streaming URL wins when present, with the download
     * URL as fallback. The !! throws NullPointerException if the chosen value is null.
     */
    fun getVideoUrl(): String {
        return when {
            type == TYPE_LOCAL -> localVideoUri!!
            videoItem?.videoProperties?.streamingUrl.isNullOrEmpty() -> videoItem?.videoProperties?.downloadUrl!!
            else -> videoItem?.videoProperties?.streamingUrl!!
        }
    }

    /**
     * Sent as-is in the share event, so it stays empty unless assigned before trackShareEvent
     * runs.
     */
    var destination: String = ""

    fun trackShareEvent() {
        // Integer division truncates: a start 4,500 ms ago reports 4 seconds.
        val waitTime = if (startTimeMillis != 0L) {
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        } else {
            0
        }

        AnalyticsManager.logEvent("video_share", mapOf(
            "destination" to destination,
            "wait_time" to waitTime.toString(),
            "clip_id" to (videoItem?.videoProperties?.id ?: "")
        ))
    }

    // Runs the action at once when the shared media is ready; otherwise shows progress and keeps it for later.
    fun whenReady(completion: Runnable) {
        // The action runs straight away only when shareUrl is non-empty and itemsLoaded is false;
        // any other combination defers it.
        if (shareUrl.isNullOrEmpty().not() && itemsLoaded.not()) {
            if (hasError) {
                app.callbacks7.showFragmentToast(this, getString(R.string.error_sharing_video))
            } else {
                trackShareEvent()
                completion.run()
            }
        } else {
            // Storing a single Runnable means a second deferred action replaces the first one.
            startTimeMillis = System.currentTimeMillis()
            (binding.progressContainer as LinearLayout).show()
            (binding.rvShareItems as RecyclerView).hide()
            dismissCallback = completion
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.trackScreen("video_share")

        // Must run before the arguments are read; it only adjusts the view and the sheet
        // behaviour.
        applyViewInsets(3, dpToPx(64f), view, this)
        BottomSheetSlider(dialog as BottomSheetDialog).setupBehavior()

        // Bundle.getInt yields 0 for a missing key, so the TYPE_VIDEO fallback applies only when
        // arguments is null.
        type = arguments?.getInt("type") ?: TYPE_VIDEO
        isImage = arguments?.getBoolean("is_image") ?: false

        if (type == TYPE_VIDEO) {
            // The !! throws NullPointerException if a video-type sheet was created without a
            // "video" parcelable.
            videoItem = arguments?.getParcelable<VideoPlayerViewItem>("video")!!
        } else if (type == TYPE_LOCAL) {
            localVideoUri = arguments?.getString("local_video_uri")
        }

        // As with getInt, getBoolean returns false for a missing key, so true is used only when
        // there are no arguments at all.
        applyWatermark = arguments?.getBoolean("apply_watermark") ?: true

        (binding.ivClose as ImageView).setOnClickListener(ViewClickDispatcher(this, 8))

        // Calls getVideoUrl here, so a missing URI or URL fails as soon as the view is created.
        AppLogger.log("MediaSourceType: ${getMediaSourceType()}, Url: ${getVideoUrl()}")

        val shareItems = mutableListOf<ShareItem>()

        // Download and copy-link are offered only for clips; a local video starts directly with
        // the app entries.
        if (type == TYPE_VIDEO) {
            shareItems.add(
                ShareItem(
                    ShareType.DOWNLOAD,
                    getString(R.string.download),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_download_white, null),
                    null
                )
            )
            shareItems.add(
                ShareItem(
                    ShareType.COPY_LINK,
                    getString(R.string.copy_link),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_link, null),
                    null
                )
            )
        }

        // getPackageInfo throws NameNotFoundException for packages that are not installed, so only
        // installed ones remain, in the order of blockedPackages.
        val installedSocialApps = UiUtils.blockedPackages
            .filter { packageName ->
                try {
                    requireActivity().packageManager.getPackageInfo(packageName, 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }

        // Label and icon are read with the same PackageManager for each kept package; with two
        // installed apps a local sheet ends up with three entries including More.
        for (packageName in installedSocialApps) {
            val packageManager = requireActivity().packageManager
            val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val appName = packageManager.getApplicationLabel(appInfo).toString()
            val appIcon = packageManager.getApplicationIcon(packageName)

            shareItems.add(
                ShareItem(
                    ShareType.SHARE_APP,
                    appName,
                    appIcon,
                    packageName
                )
            )
        }

        // More is always added last, so the list is never empty.
        shareItems.add(
            ShareItem(
                ShareType.MORE,
                getString(R.string.more),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_more_white, null),
                null
            )
        )

        (binding.rvShareItems as RecyclerView).adapter = ShareItemAdapter(shareItems, CallbackDispatcher(this, 23))

        // Set only after the adapter is attached, just before preparation starts.
        itemsLoaded = true

        // The URL and source type are computed again so the downloader gets the values that were
        // just logged; a missing thumbnail is passed as an empty string.
        val videoUrl = getVideoUrl()
        val mediaSourceType = getMediaSourceType()
        val thumbnailUrl = videoItem?.videoProperties?.thumbnail ?: ""
        val onSuccess = ActionDispatcher(this, 1)
        // The downloader is given as the permission callback, so preparation depends on the
        // outcome of the storage permission request.
        PermissionHelper.requestPermissions(
            requireActivity(),
            PermissionHelper.storagePermissions,
            ShareVideoDownloader(
                this,
                videoUrl,
                mediaSourceType,
                thumbnailUrl,
                onSuccess
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lookups mirror the adapter's approach, with missingId naming the first of ivClose,
        // progress_container or rvShareItems that is missing.
        val view = inflater.inflate(R.layout.fragment_share, container, false)
        var missingId = R.id.ivClose
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        if (ivClose != null) {
            missingId = R.id.progress_container
            val progressContainer = view.findViewById<LinearLayout>(R.id.progress_container)
            if (progressContainer != null) {
                missingId = R.id.rvShareItems
                val rvShareItems = view.findViewById<RecyclerView>(R.id.rvShareItems)
                if (rvShareItems != null) {
                    // The cast needs the root of fragment_share to be a FrameLayout, otherwise
                    // ClassCastException is thrown.
                    val root = view as FrameLayout
                    binding = FragmentShareBinding(root, ivClose, progressContainer, rvShareItems)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root sits inside the dialog's bottom sheet container, and expanding that
        // in onStart opens the sheet at full height every time it starts instead of at the peek
        // height.
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

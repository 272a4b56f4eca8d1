/*
 * Shows a bottom sheet of options for one video: pick a preferred playback quality, report the
 * video, or add it to favourites. onCreateView looks up every child view by hand and builds the
 * binding, then onViewCreated reads the parcelable "video" argument and wires the click listeners.
 * Choosing a quality swaps the main menu for a list whose adapter writes the choice to UserPrefs,
 * where an empty string means automatic. Reports go to the player callbacks and favourites go to
 * an activity-scoped view model. The binding must be set before selectedVideo and the listeners,
 * which is the order the lifecycle gives.
 */
package tv.heyo.app.ui.custom

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.ItemVideoQualityBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FragmentVideoOptionsBinding
import app.media3.addLayoutListener
import app.media3.hide
import app.media3.show2
import app.media3.systemDpToPx
import glip.gg.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.UserPrefs
import app.handlers2.BottomSheetSlider
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import app.media3.showShortToast
import interaction.InteractionRepository as VideoOptionsRepository
import app.valrolin.InteractionViewModel as VideoOptionsViewModel

class VideoOptionsFragment(
    private val callbacks: VideoPlayerView.Callback?,
    val onResult: (Boolean) -> Unit
) : BottomSheetDialogFragment() {

    // Rebuilt after a rotation or a process restore, the sheet takes its callbacks again from the
    // video list that shows it (VideoListFragment, whose result callback does nothing).
    constructor() : this(null, {})

    /**
     * Uses the constructor callbacks when given; otherwise the parent fragment must implement the
     * callback, or requireParentFragment throws IllegalStateException, or the cast throws
     * ClassCastException.
     */
    val playerCallbacks: VideoPlayerView.Callback
        get() = callbacks ?: requireParentFragment() as VideoPlayerView.Callback

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentVideoOptionsBinding
    /**
     * Assigned only when the "video" argument is present, and the listeners that read it are
     * installed only in that same case.
     */
    lateinit var selectedVideo: VideoPlayerViewItem

    companion object {
        /**
         * Read from the application's resources when the companion is first used, and fixed from
         * then on, so it follows the locale in effect at that moment.
         */
        @JvmField
        val AUTO_LABEL: String = HeyoApplication.instance.getString(R.string.auto)

        @JvmField
        val QUALITY_OPTIONS: List<String> = listOf(AUTO_LABEL, "1080", "720", "480")

        /**
         * Appends "p" to numeric qualities ("720" becomes "720p") and leaves the Auto label
         * unchanged.
         */
        fun formatQuality(quality: String): String {
            return if (quality == AUTO_LABEL) quality else "${quality}p"
        }
    }

    private val videoOptionsRepository: VideoOptionsRepository by inject()

    /**
     * Scoped to the activity, so fragments that ask for it with the same owner share this
     * instance.
     */
    val viewModel: VideoOptionsViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Returns to the main options view by hiding the quality list, the back arrow and the header,
     * then refreshes the label in case a new quality was stored.
     */
    fun showQualityMenu() {
        binding.mainOptionsMenu.show2()
        binding.rvQualityOptions.hide()
        binding.ivBack.hide()
        binding.headerView.hide()
        updateQualityLabel()
    }

    fun updateQualityLabel() {
        // An empty stored preference means automatic, so "" shows as the Auto label and "1080"
        // shows as "• 1080p".
        val currentQuality = UserPrefs.getPreferredVideoQuality().takeIf { it.isNotEmpty() } ?: AUTO_LABEL
        binding.tvSelectedQuality.text = "• ${formatQuality(currentQuality)}"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_video_options, container, false)
        // Every lookup records its id first so a missing view can be named in the exception
        var missingId = R.id.add_favourite_progressbar
        val addFavouriteProgressbar = ViewBindings.findChildViewById<View>(view, R.id.add_favourite_progressbar) as ProgressBar?
        if (addFavouriteProgressbar != null) {
            missingId = R.id.header_view
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.header_view) as ConstraintLayout?
            if (headerView != null) {
                missingId = R.id.iv_back
                val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
                if (ivBack != null) {
                    missingId = R.id.main_options_menu
                    val mainOptionsMenu = ViewBindings.findChildViewById<View>(view, R.id.main_options_menu) as LinearLayout?
                    if (mainOptionsMenu != null) {
                        missingId = R.id.report_progressbar
                        val reportProgressbar = ViewBindings.findChildViewById<View>(view, R.id.report_progressbar) as ProgressBar?
                        if (reportProgressbar != null) {
                            missingId = R.id.rv_quality_options
                            val rvQualityOptions = ViewBindings.findChildViewById<View>(view, R.id.rv_quality_options) as RecyclerView?
                            if (rvQualityOptions != null) {
                                missingId = R.id.tv_add_favourite
                                val tvAddFavourite = ViewBindings.findChildViewById<View>(view, R.id.tv_add_favourite) as TextView?
                                if (tvAddFavourite != null) {
                                    missingId = R.id.tv_admin
                                    val tvAdmin = ViewBindings.findChildViewById<View>(view, R.id.tv_admin) as TextView?
                                    if (tvAdmin != null) {
                                        missingId = R.id.tv_report_video
                                        val tvReportVideo = ViewBindings.findChildViewById<View>(view, R.id.tv_report_video) as TextView?
                                        if (tvReportVideo != null) {
                                            missingId = R.id.tv_selected_quality
                                            val tvSelectedQuality = ViewBindings.findChildViewById<View>(view, R.id.tv_selected_quality) as TextView?
                                            if (tvSelectedQuality != null) {
                                                missingId = R.id.tv_video_quality
                                                val tvVideoQuality = ViewBindings.findChildViewById<View>(view, R.id.tv_video_quality) as TextView?
                                                if (tvVideoQuality != null) {
                                                    missingId = R.id.video_quality_container
                                                    val videoQualityContainer =
                                                        ViewBindings.findChildViewById<View>(view, R.id.video_quality_container) as LinearLayout?
                                                    if (videoQualityContainer != null) {
                                                        binding = FragmentVideoOptionsBinding(
                                                            view as FrameLayout, addFavouriteProgressbar, headerView,
                                                            ivBack, mainOptionsMenu, reportProgressbar,
                                                            rvQualityOptions, tvAddFavourite, tvAdmin, tvReportVideo,
                                                            tvSelectedQuality, tvVideoQuality, videoQualityContainer
                                                        )
                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then still holds the id of that
        // first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root is hosted inside the dialog's bottom sheet container, whose behavior
        // is taken from this parent view.
        val bottomSheetDialog = requireView().parent as View
        // Opens the sheet fully rather than at its peek height.
        BottomSheetBehavior.from(bottomSheetDialog).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.trackScreenVisited("video_options")
        addLayoutListener(3, systemDpToPx(64), view, this)

        BottomSheetSlider(dialog as BottomSheetDialog).setupBehavior()

        // Without a "video" argument no listener is installed, and the sheet shows its layout
        // unwired.
        arguments?.getParcelable<VideoPlayerViewItem>("video")?.let { video ->
            selectedVideo = video
            updateQualityLabel()

            binding.videoQualityContainer.setOnClickListener {
                binding.mainOptionsMenu.hide()
                binding.rvQualityOptions.show2()
                binding.ivBack.show2()
                binding.headerView.show2()
                // A new adapter is built on each open, so it reads the preference as it stands at
                // that moment.
                binding.rvQualityOptions.adapter = QualityAdapter(QUALITY_OPTIONS) { quality ->
                    // An empty preference stands for automatic quality
                    UserPrefs.setPreferredVideoQuality(if (quality == AUTO_LABEL) "" else quality)
                    showQualityMenu()
                }
            }

            binding.ivBack.setOnClickListener {
                showQualityMenu()
            }

            // Handled by playerCallbacks, which fall back to the parent fragment when none were
            // passed in.
            binding.tvReportVideo.setOnClickListener {
                // The video creator's user id is passed as the author id.
                playerCallbacks.onReportVideo(selectedVideo.videoProperties.id, selectedVideo.userId)
            }

            binding.tvAddFavourite.setOnClickListener {
                viewModel.addVideoToFavorite(selectedVideo.videoProperties.id) { added ->
                    context?.showShortToast(getString(if (added) R.string.video_added_fav else R.string.error_add_video_fav))
                }
            }

            // Hidden every time a video is bound, so the admin entry is never shown here.
            binding.tvAdmin.hide()
        }
    }

    /**
     * Lists the given quality strings, marks the one stored in UserPrefs, and reports a tapped
     * entry's raw value through onQualitySelected.
     */
    class QualityAdapter(
        val qualities: List<String>,
        val onQualitySelected: (String) -> Unit
    ) : RecyclerView.Adapter<QualityAdapter.QualityViewHolder>() {

        /**
         * Read once when the adapter is created; a later change to the preference is not reflected
         * until a new adapter is built.
         */
        val currentQuality = UserPrefs.getPreferredVideoQuality()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_quality, parent, false)
            var missingId = R.id.iv_check
            val ivCheck = ViewBindings.findChildViewById<View>(view, R.id.iv_check) as AppCompatImageView?
            if (ivCheck != null) {
                missingId = R.id.tv_quality
                val tvQuality = ViewBindings.findChildViewById<View>(view, R.id.tv_quality) as TextView?
                if (tvQuality != null) {
                    // The root is cast to LinearLayout, so the item layout's root must be one.
                    val binding = ItemVideoQualityBinding(view as LinearLayout, ivCheck, tvQuality, 4)
                    return QualityViewHolder(binding)
                }
            }
            // Same pattern as the fragment's lookup: missingId names the first child that could
            // not be found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        /**
         * For an empty preference and the list Auto, 1080, 720, 480, only position 0 gets the
         * check mark.
         */
        override fun onBindViewHolder(holder: QualityViewHolder, position: Int) {
            with(holder.binding) {
                tvQuality.text = formatQuality(qualities[position])

                // The preference stores automatic quality as an empty string, which is matched
                // against the Auto label here.
                if (currentQuality.ifEmpty { AUTO_LABEL } == qualities[position]) {
                    ivCheck.show2()
                } else {
                    // INVISIBLE rather than gone keeps the check mark's space in the row, so every
                    // row has the same layout.
                    ivCheck.visibility = View.INVISIBLE
                }

                root.setOnClickListener {
                    // Passes the raw value, such as "720" or the Auto label, and not the "p" text
                    // that is displayed.
                    onQualitySelected(qualities[position])
                }
            }
        }

        /**
         * Equals the size of the list passed in, which is four entries for QUALITY_OPTIONS.
         */
        override fun getItemCount() = qualities.size

        class QualityViewHolder(val binding: ItemVideoQualityBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

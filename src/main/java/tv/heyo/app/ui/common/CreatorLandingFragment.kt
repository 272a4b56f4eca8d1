/*
 * Shows the creator hub as a bottom sheet. On first creation, onCreateView can act on an
 * "autoOpen" argument, then inflates the layout by hand and builds the binding from children that
 * must be present. onViewCreated wires the tiles and, only when video permission is granted, calls
 * observeViewModel. That method loads recorded clips through an Rx Single and shows at most six of
 * them in a three-column grid. onStart tunes the sheet's behaviour, and onActivityResult passes
 * videos returned under request code 345 on to the montage action.
 */
package tv.heyo.app.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyderen.base.data.models.LocalVideoItem
import app.creator.tutorial.AutoMontageAction
import databinding.CreatorLandingBinding
import events.EventBus
import glip.gg.R
import glip.gg.R.id as IdResources
import app.media4.LifecycleUtils
import app.media4.PermissionHelper
import io.reactivex.rxjava3.core.Single
import itembinding.ItemRecordedClipsBinding
import recorder.RecordedClipsRepository
import tv.heyo.app.feature.chat.requireLoginFromFragment
import app.media3.addLayoutListener
import app.media3.ImageLoadHelper
import app.media3.systemDpToPx

class CreatorLandingFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; using it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: CreatorLandingBinding

    companion object {
        /**
         * Logs one "creator_hub_button_click" event, with the tapped action under the "action"
         * key.
         */
        internal fun trackButtonClick(action: String) {
            AnalyticsManager.logEventWithCategory(
                "creator_hub_button_click",
                data = mapOf("action" to action)
            )
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    internal fun observeViewModel() {
        val observer = with(LifecycleUtils) {
            // The repository read sits inside fromCallable, so it runs only when the Single is
            // subscribed, on whatever schedulers observeInBackground sets up.
            Single.fromCallable { RecordedClipsRepository.getClips(requireContext()) }.observeInBackground()
        }.subscribe(
            { list: List<LocalVideoItem> ->
                if (list.isEmpty()) {
                    // No clips hides the whole recorded-clips section.
                    binding.recordedClipsContainer.visibility =
                        View.GONE
                } else {
                    val recyclerLayoutManager =
                        GridLayoutManager(context, 3)
                    binding.recordsRecyclerView.layoutManager =
                        recyclerLayoutManager
                    binding.recordsRecyclerView.setHasFixedSize(true)
                    binding.recordsRecyclerView.setHasTransientState(
                        true
                    )
                    binding.recordedClipsContainer.visibility =
                        View.VISIBLE
                    var clips=list
                    // Keeps the first six clips; with 10 clips, indexes 0 to 5 remain, and the
                    // reversal below shows index 5 first and index 0 last.
                    if(clips.size>6)
                        clips=clips.slice(0..5)
                    binding.recordsRecyclerView.adapter =
                        ClipsAdapter(clips.reversed())
                        { app.callbacks5.DispatchFunction(this@CreatorLandingFragment, 28)(it) }
                    // The listener is set each time a non-empty list arrives.
                    binding.root.findViewById<View>(R.id.tv_num_recorded_clips).setOnClickListener(app.clicks.ViewClickListener(this@CreatorLandingFragment, 5))
                    binding.groupClips.visibility=View.VISIBLE
                }
            },
            { }
        )
        // Dispose the subscription together with the view lifecycle.
        LifecycleUtils.disposeWhenDestroyed(viewLifecycleOwner, observer)
        EventBus.subscribe(1, viewLifecycleOwner) { }
    }

    /**
     * Shows a fixed list of clips; tapping a thumbnail passes that clip's media string to
     * onClickListener.
     */
    class ClipsAdapter(
        internal val clips: List<LocalVideoItem>,
        internal val onClickListener: (String) -> Unit
    ) :
        RecyclerView.Adapter<ClipsAdapter.ClipViewHolder>() {
        class ClipViewHolder(val binding: ItemRecordedClipsBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return clips.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_recorded_clips, parent,
                false
            )

            // The inflated root serves as both the image and the root, so item_recorded_clips must
            // have an ImageView as its root or the cast throws ClassCastException.
            val binding = ItemRecordedClipsBinding(
                itemView as ImageView,
                itemView
            )
            return ClipViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ClipViewHolder, position: Int) {
            val binding = holder.binding
            // Glide ties the request to the target view, so binding a recycled holder replaces the
            // previous thumbnail load.
            Glide.with(binding.image)
                .load(clips[position].media)
                .apply(ImageLoadHelper.createRequestOptions())
                .into(binding.image)

            // Set again on every bind, so each recycled holder reports the clip it currently
            // shows.
            binding.image.setOnClickListener {
                onClickListener.invoke(clips[position].media)
            }

        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 345 with RESULT_OK navigates; the "videos" extra must hold an
        // ArrayList of strings, and null data throws at the !!.
        if (requestCode == 345) {
            if (resultCode == Activity.RESULT_OK) {
                @Suppress("UNCHECKED_CAST")
                val videos = data!!.getSerializableExtra("videos") as ArrayList<String>
                findNavController().navigate(
                    AutoMontageAction(videos.toTypedArray())
                )
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         // takeIf skips auto-open when state is being restored, so recreating the sheet does not
         // repeat the navigation.
         arguments?.takeIf { savedInstanceState == null }?.let { args ->
             args.getString("autoOpen")?.let { autoOpen ->
                 when(autoOpen){
                     "recorder"->{
                        trackButtonClick("replay_recorder")
                        findNavController().navigate(ActionOnlyNavDirections(IdResources.action_creator_to_recorderSettingsFragment))
                     }
                     "montage"->{
                         trackButtonClick("montage")
                         this@CreatorLandingFragment.requireLoginFromFragment(
                             "creator_hub_button_click"
                         , app.belverix.CallbackRunnable2(this@CreatorLandingFragment, 17))
                     }
                 }
             }
         }
        // Inflated with no parent and not attached; the dialog adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_creator_landing, null, false)
        // Fails the same way a generated view binding does when a child view is missing.
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val groupClips = requireChild<Group>(IdResources.group_recorded_clips)
        val ivHtMontage = requireChild<ImageView>(R.id.iv_ht_montage)
        val ivHtReplay = requireChild<ImageView>(R.id.iv_ht_replay)
        val ivMontage = requireChild<ImageView>(R.id.iv_montage)
        val ivPublish = requireChild<ImageView>(R.id.iv_publish)
        val ivRecord = requireChild<ImageView>(R.id.iv_record)
        val recordedClipsContainer = requireChild<ConstraintLayout>(R.id.recorded_clips_container)
        val recordsRecyclerView = requireChild<RecyclerView>(R.id.rv_recorded_clips)
        // These lookups only check that the views exist; their results are not kept.
        requireChild<TextView>(R.id.tv_hows_to_title)
        requireChild<TextView>(R.id.tv_ht_montage)
        requireChild<TextView>(R.id.tv_ht_replay)
        requireChild<TextView>(R.id.tv_montage_title)
        requireChild<AppCompatImageView>(R.id.tv_num_recorded_clips)
        requireChild<TextView>(R.id.tv_publish_title)
        requireChild<TextView>(R.id.tv_recorded_clips_title)
        requireChild<TextView>(R.id.tv_recorder_title)
        val viewHtMontage = requireChild<ConstraintLayout>(R.id.view_ht_montage)
        val viewHtReplay = requireChild<ConstraintLayout>(R.id.view_ht_replay)
        val viewMontage = requireChild<ConstraintLayout>(R.id.view_montage)
        val viewPublish = requireChild<ConstraintLayout>(R.id.view_publish)
        val viewRecorder = requireChild<ConstraintLayout>(R.id.view_recorder)
        // The cast requires the layout root to be a NestedScrollView.
        binding = CreatorLandingBinding(
            view as NestedScrollView,
            groupClips,
            ivHtMontage,
            ivHtReplay,
            ivMontage,
            ivPublish,
            ivRecord,
            recordedClipsContainer,
            recordsRecyclerView,
            viewHtMontage,
            viewHtReplay,
            viewMontage,
            viewPublish,
            viewRecorder
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The parent of the fragment's view is the sheet container, and BottomSheetBehavior.from
        // throws if that container has no BottomSheetBehavior in its layout params.
        val parent = requireView().parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // With a ratio of 0.5, the half-expanded state covers half the parent's height;
        // skipCollapsed makes a downward drag hide the sheet instead of stopping at the collapsed
        // height.
        behavior.halfExpandedRatio = 0.5f
        behavior.skipCollapsed = true

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("creator_hub")
        // The offset is given in dp (64) and converted to pixels for this device before being
        // passed on.
        addLayoutListener(6, systemDpToPx(64), view, this)
        binding.viewRecorder.setOnClickListener {
            trackButtonClick("replay_recorder")
            findNavController().navigate(ActionOnlyNavDirections(IdResources.action_creator_to_recorderSettingsFragment))
        }
        binding.viewMontage.setOnClickListener {
            trackButtonClick("montage")
            requireLoginFromFragment("creator_hub_button_click", app.belverix.CallbackRunnable2(this, 17))
        }
        // Both the publish and how-to tiles delegate to listener objects that receive this
        // fragment and a numeric selector.
        binding.viewPublish.setOnClickListener(app.clicks.DispatchClickListener(this, 6))
        binding.viewHtMontage.setOnClickListener(app.clicks.PrimaryClickListener(this, 4))
        binding.viewHtReplay.setOnClickListener(app.selvedex.ui.ActionClickHandler(this, 1))

        // A result of 0 equals PackageManager.PERMISSION_GRANTED; without the permission, clips
        // are never queried and the section keeps its layout defaults.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                PermissionHelper.videoPermission
            ) == 0
            ) {
            observeViewModel()
        }
    }
}

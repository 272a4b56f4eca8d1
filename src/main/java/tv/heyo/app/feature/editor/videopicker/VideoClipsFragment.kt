/*
 * Shows the device's videos, or only screen recordings when the nav argument type is "recorded",
 * as a selectable list, and offers edit and share actions for the one selected clip. Loading waits
 * for the storage permission request: on a grant the callback fills clips, builds and binds the
 * adapter and wires the action buttons, and on a denial the screen backs out. selectedIndex holds
 * the selection. Edit and share read it, and updateActionsVisibility slides the action bar in once
 * it is 0 or more. MainViewModel is scoped to the activity, so the host activity holds the same
 * instance.
 */
package tv.heyo.app.feature.editor.videopicker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import analytics.AnalyticsManager
import databinding.FragmentVideoClipsBinding
import events.EventBus
import app.media3.hide
import app.media3.show
import app.media4.listScreenRecordUris
import app.media4.listVideoUris
import app.media4.PermissionHelper
import app.videopicker.VideoClip
import app.video3.VideoClipsFragmentArgs
import navargs.VideoClipsFragmentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import main.viewmodel.MainViewModel

class VideoClipsFragment: Fragment() {

    private var _binding: FragmentVideoClipsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through !!.
     */
    val binding: FragmentVideoClipsBinding get() = _binding!!
    /**
     * Assigned only in the permission-granted callback; reading it before a grant throws.
     */
    lateinit var adapter: VideoClipAdapter

    private val args by navArgs<VideoClipsFragmentArgs>()
    private val clipsViewModel: MainViewModel by viewModel(ownerProducer = { requireActivity() })
    internal val clips = ArrayList<VideoClip>()
    /**
     * Position in clips of the selected clip, or NO_VALUE (-1) when nothing is selected; it is
     * public, so code outside this class can change it.
     */
    var selectedIndex: Int = NO_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.trackScreenVisited("video_clips")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoClipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        clipsViewModel.visibleFlag.value = false
        PermissionHelper.requestPermissions(
            requireActivity(),
            PermissionHelper.storagePermissions,
            object : PermissionHelper.PermissionCallback {
                override fun onPermissionDenied(ungranted: Array<out String>?) {
                   activity?.onBackPressed()
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onPermissionGranted(mCustomPermission: Array<out String>) {

                    // Clearing and resetting first means a repeated grant rebuilds the list
                    // instead of appending duplicates, and leaves no stale selection.
                    clips.clear()
                    selectedIndex = NO_VALUE
                    val recorder = args.type.equals("recorded")
                    if (recorder) {
                        clips += listScreenRecordUris(requireContext()).map {
                            VideoClip(it)
                        }
                    } else {
                        clips += listVideoUris(context).map {
                            VideoClip(it)
                        }
                    }

                    adapter = VideoClipAdapter(clips, VideoClipsListener(this@VideoClipsFragment))
                    // An empty result shows the error view instead of a blank list.
                    if (clips.isEmpty()) {
                        binding.errorView.show()
                    } else {
                        binding.errorView.hide()
                    }
                    binding.videoList.adapter = adapter
                    // Tied to viewLifecycleOwner, so the observer stops when the view is
                    // destroyed; each event with key 1 redraws every row.
                    EventBus.observe(1, viewLifecycleOwner) {
                        adapter.notifyDataSetChanged()
                    }
                    binding.retryBtn.visibility = View.GONE
                    // Runs with selectedIndex just reset to -1, so the action bar starts hidden.
                    updateActionsVisibility()
                    binding.btClipActionEdit.setOnClickListener(app.clicks2.ClickDispatcher2(this@VideoClipsFragment, 7))
                    binding.btClipActionShare.setOnClickListener {
                        shareClicked()
                    }
                }
            }
        )

        binding.backBtn.setOnClickListener { activity?.onBackPressed() }
        // Runs whatever the permission outcome is, so the label is set before clips load.
        if(args.type.equals("recorded")) {
            binding.labelCreateNewVideo.text = "Recorded clips"
        }
    }

    private fun editClicked() {
        if(selectedIndex>=0) {
            // getOrNull turns an out-of-range index, such as 4 in a three-clip list, into a silent
            // return instead of an exception.
            val clip = adapter.mClips.getOrNull(selectedIndex) ?: return
            val clips = arrayListOf(clip)
            // The montage destination takes an array, so the single clip is wrapped; clips from
            // the "recorded" list are flagged private.
            findNavController().navigate(VideoClipsFragmentDirections.toMontageActivity().setClips(clips.toTypedArray()).setIsPrivate(args.type.equals("recorded")))
        }
    }

    private fun shareClicked() {
        if(selectedIndex>=0) {
            val clip = adapter.mClips.getOrNull(selectedIndex) ?: return
            // The share sheet (ClickHandler kind 8) makes a watermarked copy of the clip to share.
            app.click2.ClickHandler(this, 8).onClick(binding.btClipActionShare)
        }
    }

    companion object {
        const val NO_VALUE = -1
    }

    fun updateActionsVisibility() {
        // The Slide targets only the action container, and beginDelayedTransition on the root
        // animates the show or hide that follows.
        val transition: Transition = Slide()
        transition.addTarget(binding.clipActionsContainer)
        TransitionManager.beginDelayedTransition(binding.rootContainerLayout, transition)
        // NO_VALUE is -1, so any index of 0 or more counts as a selection.
        if(selectedIndex>NO_VALUE) {
            binding.clipActionsContainer.show()
        } else {
            binding.clipActionsContainer.hide()
        }
    }
}

/*
 * Shows a list of top clips with loading and empty states, and logs screen time when its view is
 * torn down. onCreateView inflates the binding. onViewCreated records the start time, wires the
 * buttons, shows the progress bar, observes topClips and starts the fetch in the view model's
 * scope. Each emitted list hides the progress bar and shows either the empty container or the
 * list. onDestroyView logs the analytics event before it clears the binding.
 */
package tv.heyo.app.feature.chat

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import databinding.FragmentTopGlipsBinding
import app.media3.hide
import app.media3.show
import app.media4.UiUtils as CoroutineHandlers
import app.click.ClickHandler
import app.compose.window.DispatchRunnable
import app.eltevia.fetchTopGLips
import tv.heyo.app.glip.ChatListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.eltevia.TopClipsViewModel
import tv.heyo.app.feature.youtube.YoutubeVideo
import app.youtube.YoutubeVideoAdapter

class TopGlipsFragment : Fragment() {
    private val viewModel: TopClipsViewModel by viewModel()
    private var _binding: FragmentTopGlipsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var viewStartTime: Long = 0
    /**
     * A fragment field that onDestroyView does not clear, so it outlives a destroyed view and is
     * reused when the view is recreated.
     */
    private var adapter: YoutubeVideoAdapter? = null

    /**
     * Provide the view belonging to this [Fragment]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTopGlipsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Video view time is not tracked; screen time runs from onViewCreated
        var totalVideoViewTime = 0L
        // Measured from onViewCreated, so a view shown at 1000 ms and destroyed at 4500 ms logs
        // 3500.
        val screenTime = System.currentTimeMillis() - viewStartTime

        // Log event
        AnalyticsManager.logEventWithCategory(
            name = "top_glips_viewed",
            data = mapOf(
                "video_view_time" to totalVideoViewTime,
                "screen_time" to screenTime
            )
        )

        super.onDestroyView()
        // Cleared after logging so the binding does not outlive the destroyed view.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("top_glips")
        viewStartTime = System.currentTimeMillis()
        binding.run {
            // The empty state stays hidden until the first result, so a blank screen isn't shown
            // during loading.
            viewNoTopGlipsContainer.hide()
            // The user's own glips (the profile sheet) and the clip submission screen.
            btnSubmit.setOnClickListener(ClickHandler(this@TopGlipsFragment, 6))
            viewSubmit.setOnClickListener {
                DispatchRunnable(this@TopGlipsFragment, 10).run()
            }
            btnChat.setOnClickListener {
                startActivity(
                    Intent(requireActivity(), ChatListActivity::class.java)
                )
            }
            progressBarGlips.show()
        }

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so binding
        // is never read after it is cleared.
        viewModel.topClips.observe(viewLifecycleOwner) {
            binding.run {
                progressBarGlips.hide()
                // A null list and an empty list are handled the same way.
                if (it.isNullOrEmpty()) {
                    viewNoTopGlipsContainer.show()
                } else {
                    viewNoTopGlipsContainer.hide()
                    // Only the first non-empty list builds the adapter; later lists only attach
                    // that same adapter again.
                    if (adapter == null) {
                        adapter = YoutubeVideoAdapter(
                            it, this@TopGlipsFragment,
                            object : YoutubeVideoAdapter.OnVideoClickListener {
                                // Every playback and click callback is empty, so these events have
                                // no effect here.
                                override fun onVideoVisible(video: YoutubeVideo) {

                                }

                                override fun onShareClick(video: YoutubeVideo) {

                                }

                                override fun onVideoPaused(video: YoutubeVideo) {

                                }

                                override fun onVideoFinshed(video: YoutubeVideo) {

                                }

                                override fun onVideoPlay(video: YoutubeVideo) {

                                }

                                override fun onDmClick(userId: Int) {

                                }

                                // Pausing is always allowed, whether or not the pause was manual.
                                override fun allowVideoPause(isManualPause: Boolean): Boolean {
                                    return true
                                }

                            }
                        )
                    }
                    // Attached on every result, so a recreated view shows the kept adapter too.
                    rvTopGlips.adapter = adapter
                }
            }
        }
        // viewModelScope outlives this view, so the fetch keeps running after the view is
        // destroyed. Failures go to exceptionHandler, and results come back through topClips.
        viewModel.viewModelScope.launch(CoroutineHandlers.exceptionHandler) {
            viewModel.fetchTopGLips()
        }
    }
}

/*
 * Shows a user's favorite videos in a grid, fed by a UserFeed view model whose Koin parameters
 * come from DeferredAction. onViewCreated reads the userId argument and sets up the adapter. It
 * then observes two separate streams: videos fills the list, and state drives the progress and
 * error views.
 */
package tv.heyo.app.feature.profile.view.favorite.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsManager
import databinding.FavoriteVideoBinding
import app.feed.VideoAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import app.voicecall.DeferredAction
import app.callbacks3.UiCallback
import state.LoadState
import app.feed2.UserFeed
import app.media3.gridThumbnailSize
import app.media3.hide
import app.media3.show

class FavoriteVideoFragment : Fragment() {

    internal var binding: FavoriteVideoBinding? = null
    internal lateinit var videoListAdapter: VideoAdapter
    internal lateinit var userId: String
    private val viewModel: UserFeed by viewModel {
        DeferredAction(this, 7).invoke() as ParametersHolder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FavoriteVideoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.trackScreenVisited("favorite_video")

        // Without a userId argument the method returns here. No adapter is attached, no observer
        // is registered, and nothing hides the progress view.
        userId = requireArguments().getString("userId") ?: return
        videoListAdapter = VideoAdapter(gridThumbnailSize, UiCallback(this, 25))


        binding!!.rvVideoGrid.adapter = videoListAdapter

        viewModel.videos.observe(viewLifecycleOwner) {
            videoListAdapter.submitList(it)
        }
        // Any state emission ends the loading indicator. Only LoadState.EMPTY shows the error
        // title, and every other state hides it, whatever the videos stream has delivered.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it == LoadState.EMPTY) {
                binding!!.progress.hide()
                binding!!.errorTitle.show()
            } else {
                binding!!.progress.hide()
                binding!!.errorTitle.hide()
            }
        }
    }
}

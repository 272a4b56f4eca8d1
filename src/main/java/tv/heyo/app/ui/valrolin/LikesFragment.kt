/*
 * Shows the users who liked a video. Once the view exists, it reads the "video_id" argument,
 * attaches an InteractionLikeAdapter, shows the progress bar and launches getLikesCoroutine on the
 * IO dispatcher in the activity-shared InteractionViewModel's scope. That coroutine fills a
 * LiveData, and its value hides the bar and replaces the adapter's users. The list loads once per
 * view creation and has no reload path.
 */
package tv.heyo.app.ui.valrolin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import app.media4.UiUtils.exceptionHandler
import app.ui.binding.SectionListBase as FragmentLikesBinding
import app.valrolin.InteractionLikeAdapter
import app.valrolin.InteractionViewModel
import app.valrolin.getLikesCoroutine
import com.cyderen.base.data.models.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.media3.hide
import app.media3.show

class LikesFragment : Fragment() {

    private var _binding: FragmentLikesBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    internal val binding get() = _binding!!
    /**
     * Shared with other fragments of the host activity that request it through activityViewModel.
     */
    private val viewModel by activityViewModel<InteractionViewModel>()
    internal lateinit var likesAdapter: InteractionLikeAdapter
    private lateinit var videoId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLikesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.trackScreen("video_likes")
        // Without "video_id" the method returns before it creates the adapter or starts loading,
        // so the list stays empty.
        videoId = requireArguments().getString("video_id") ?: return
        likesAdapter = InteractionLikeAdapter(viewModel, this)
        binding.recyclerView.adapter = likesAdapter
        binding.progressBar.show()
        val interactions = viewModel
        val id = videoId
        val likes = MutableLiveData<List<UserProfile>?>()
        // Because the scope belongs to the activity-scoped view model, the request keeps running
        // if this view is destroyed, and its result then reaches no observer.
        interactions.viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            getLikesCoroutine(interactions, id, likes)
        }
        likes.observe(viewLifecycleOwner) {
            binding.progressBar.hide()
            likesAdapter.users.clear()
            // A null result empties the list instead of leaving stale users.
            likesAdapter.users.addAll(it.orEmpty())
            likesAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

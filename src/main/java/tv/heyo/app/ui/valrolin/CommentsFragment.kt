/*
 * Shows a video's comment list, with an input box that sends new comments and suggests users and
 * hashtags while the user types. Comments load through the activity-shared InteractionViewModel.
 * Each load launches getCommentsCoroutine on the IO dispatcher in that view model's scope, then
 * observes a fresh LiveData whose value replaces the adapter's list. A successful send starts
 * another load. Mention and hashtag text changes query a fragment-scoped SearchViewModel, and its
 * results refill the two suggestion adapters. Setup in onViewCreated needs a "video_id" argument.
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
import app.ui.autocomplete.HashtagAdapter
import app.ui.autocomplete.HashtagItem
import app.ui.autocomplete.MentionAdapter
import app.ui.autocomplete.MentionItem
import app.media4.UiUtils.exceptionHandler
import databinding.FragmentCommentsBinding
import com.cyderen.base.data.models.Comment
import app.valrolin.CommentTextWatcher
import app.valrolin.CommentsAdapter
import app.valrolin.InteractionViewModel
import app.valrolin.getCommentsCoroutine
import app.follow.SearchType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.search4.SearchResult
import app.functional.SearchViewModel
import app.media3.hide
import app.media3.show

class CommentsFragment : Fragment() {

    private var _binding: FragmentCommentsBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    internal val binding get() = _binding!!
    /**
     * Resolved from the host activity, so every fragment in that activity that asks for it through
     * activityViewModel, including LikesFragment, gets the same instance.
     */
    private val viewModel by activityViewModel<InteractionViewModel>()
    internal lateinit var commentsAdapter: CommentsAdapter
    internal lateinit var videoId: String

    internal lateinit var mentionAdapter: MentionAdapter
    internal lateinit var hashtagAdapter: HashtagAdapter
    /**
     * Scoped to this fragment rather than the activity, so its search state lives only as long as
     * this fragment.
     */
    internal val interactionViewModel by viewModel<SearchViewModel>()
    internal val mentionBinderMap: HashMap<String, Int> = HashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.trackScreen("video_comments")
        // A missing "video_id" returns here, before the adapters, the listeners and the first load
        // are set up, and videoId stays uninitialized.
        videoId = requireArguments().getString("video_id") ?: return
        commentsAdapter = CommentsAdapter(viewModel, this)
        binding.suggestionList.adapter = commentsAdapter

        binding.sendButton.setOnClickListener {
            // The input is cleared only once the request reports success, so a failed send keeps
            // the typed text.
            viewModel.addComment(videoId, binding.etComment.text.toString(), emptyList(), emptyList())
                .observe(viewLifecycleOwner) {
                if (it) {
                    // ActionLambda 28 clears the field and posts the new count (event 6); the list is read again with the comment.
                    app.callbacks7.ActionLambda(this, 28)(it)
                    loadComments()
                }
            }
        }

        binding.etComment.addTextChangedListener(CommentTextWatcher(this))
        mentionAdapter = MentionAdapter(requireContext())
        binding.etComment.mentionAdapter = mentionAdapter

        hashtagAdapter = HashtagAdapter(requireContext())
        binding.etComment.hashtagAdapter = hashtagAdapter

        binding.etComment.setMentionTextChangedListener { _, text ->
            interactionViewModel.search(text.toString(), SearchType.USERS)
        }

        binding.etComment.setHashtagTextChangedListener { _, text ->
            interactionViewModel.search(text.toString(), SearchType.HASHTAGS)
        }

        // Both the mention search and the hashtag search report through this one LiveData.
        interactionViewModel.searchState.observe(viewLifecycleOwner) {
            when (it) {
                // One answer per query: the users of a mention search, the tags of a hashtag search.
                is SearchResult.Success -> {
                    // Both adapters are emptied and refilled on every success, so each takes
                    // whatever list the latest result carries for it, even when the query targeted
                    // the other kind.
                    mentionAdapter.clear()
                    mentionAdapter.addAll(it.users.map { user -> MentionItem(user.id, user.username, user.pictureUri) })
                    mentionAdapter.notifyDataSetChanged()
                    hashtagAdapter.clear()
                    // Null fields fall back: a tag with a null hashtag and null videos becomes
                    // HashtagItem("", 0, "#"), while "music" with 12 videos becomes
                    // HashtagItem("music", 12, "#music").
                    hashtagAdapter.addAll(it.hashtags.map { tag -> HashtagItem(tag.hashtag ?: "", tag.videos ?: 0, "#" + (tag.hashtag ?: "")) })
                    hashtagAdapter.notifyDataSetChanged()
                }
                is SearchResult.Failure -> {}
            }
        }

        loadComments()
    }

    /**
     * Each call creates its own LiveData and observer, so a reload after a send does not wait on
     * or reuse an earlier request.
     */
    private fun loadComments() {
        binding.progressBar.show()
        val interactions = viewModel
        val id = videoId
        val comments = MutableLiveData<List<Comment>?>()
        // The coroutine runs in the activity-scoped view model's scope, so it is not cancelled
        // when this fragment's view goes away. exceptionHandler is added to the coroutine context
        // for errors thrown inside it.
        interactions.viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            getCommentsCoroutine(interactions, id, comments)
        }
        // Bound to the view lifecycle, so a result that arrives after the view is destroyed is not
        // delivered here.
        comments.observe(viewLifecycleOwner) {
            binding.progressBar.hide()
            commentsAdapter.comments.clear()
            // A null result clears the list, because orEmpty turns it into an empty list.
            commentsAdapter.comments.addAll(it.orEmpty())
            commentsAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

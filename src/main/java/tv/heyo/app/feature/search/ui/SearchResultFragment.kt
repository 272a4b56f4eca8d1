/*
 * Shows one content type's search results (users, sound tracks, hashtags or clips) in a single
 * list. `navArgs` supplies the query and the type. The type picks both the adapter and the
 * `LiveData` of the view model that fills it. Each item tap is passed to a small dispatcher object
 * built on this fragment. The binding exists only from `onCreateView` to `onDestroyView`.
 */
package tv.heyo.app.feature.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.SoundTracksItem
import app.ui.binding.SearchBaseBinding
import glip.gg.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import search3.HashtagAdapter
import search3.SoundTrackAdapter
import search3.UserAdapter
import search3.VideoAdapter
import app.search4.ContentType
import searchresult.SearchResultArgs
import app.functional.SearchTypeViewModel
import app.valrolin.InteractionViewModel
import app.callbacks.LambdaDispatcher
import app.callbacks4.CallbackDispatcher
import app.callbacks5.CallbackDispatcher2
import app.callbacks5.DispatchFunction
import app.functional.ExploreCallback
import app.profile.avatar.ProfileActionHandler

/**
 * Shows the results of one content type, chosen by navArgs.searchType. A type that matches no branch
 * gets no adapter; only the back button is wired.
 */
class SearchResultFragment : Fragment() {

    /**
     * Holds `searchQuery` and `searchType`; both are read when the view model is first created.
     */
    val navArgs by navArgs<SearchResultArgs>()
    private var binding: SearchBaseBinding? = null
    /**
     * Lazily built with the query and type as constructor parameters. Its first access happens in
     * `onViewCreated`, after `navArgs` is available.
     */
    private val searchViewModel by viewModel<SearchTypeViewModel> {
        parametersOf(navArgs.searchQuery, navArgs.searchType)
    }
    /**
     * Scoped to the host activity, so every fragment asking for it gets the same instance.
     */
    internal val activityViewModel by activityViewModel<InteractionViewModel>()
    /**
     * Cleared rather than disposed in `onDestroyView`, so it stays usable if the view is created
     * again.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // `attachToParent` is `false` because the fragment manager adds the returned root to the
        // container itself.
        binding = SearchBaseBinding.inflate(inflater, container, false)
        // The `!!` holds here because the binding was assigned just above. Later uses rely on the
        // view still existing.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        // Dropping the binding keeps the fragment from holding the destroyed view tree while it
        // sits in the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `searchType` is a string compared against each `ContentType`'s `getName()`. For example,
        // a type equal to `ContentType.MUSIC.getName()` selects the sound-track branch.
        when (navArgs.searchType) {
            ContentType.USER.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.users)
                    val adapter = UserAdapter(
                        this@SearchResultFragment::onUserItemClicked,
                        this@SearchResultFragment::onUserFollowClicked
                    )
                    resultsList.adapter = adapter
                    // Observing with `viewLifecycleOwner` removes the observer when the view is
                    // destroyed. A recreated view then gets a fresh adapter and observer.
                    searchViewModel.users.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
            ContentType.MUSIC.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.sound_tracks)
                    val adapter = SoundTrackAdapter(
                        ProfileActionHandler(this@SearchResultFragment, 2)::invoke,
                        this@SearchResultFragment::onSoundTrackItemClicked
                    )
                    resultsList.adapter = adapter
                    searchViewModel.music.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
            ContentType.HASHTAG.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.hashtags)
                    val adapter = HashtagAdapter(
                        ProfileActionHandler(this@SearchResultFragment, 2)::invoke,
                        this@SearchResultFragment::onHashtagItemClicked
                    )
                    resultsList.adapter = adapter
                    searchViewModel.hashtags.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
            ContentType.VIDEO.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.clips)
                    val adapter =  VideoAdapter(
                        this@SearchResultFragment::onVideoItemClicked
                    )

                    // A span count of 1 makes the grid a single column.
                    val layoutManager = GridLayoutManager(context, 1)
                    resultsList.apply {
                        setLayoutManager(layoutManager)
                        setAdapter(adapter)
                    }
                    // Clips come from `searchResults`, not from a type-specific field like the
                    // other branches.
                    searchViewModel.searchResults.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
        }
        // Runs for every search type, including one that matched no branch above.
        binding!!.apply {
            backIcon.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    // A user's follow button: follow or unfollow, with the user's current state.
    private fun onUserFollowClicked(user: User){
        // The user is handed to a `DispatchFunction` created on this fragment for each click.
        DispatchFunction(this, 23)(user)
    }

    // A user: their profile.
    private fun onUserItemClicked(user: User){
        LambdaDispatcher(this, 21)(user)
    }

    // A sound track: the feed of its videos.
    private fun onSoundTrackItemClicked(music: SoundTracksItem){
        CallbackDispatcher(this, 18)(music)
    }

    // A hashtag: the feed of its videos.
    private fun onHashtagItemClicked(hashtag: HashtagsItem){
        CallbackDispatcher2(this, 23)(hashtag)
    }

    /**
     * A clip of the results: the video list of this search's clips, opened at its position.
     */
    private fun onVideoItemClicked(video: Video, position: Int){
        // Both the clip and its adapter position are passed, so the opened list can start at that
        // item.
        ExploreCallback(this, 0)(video, position)
    }

    companion object {
        const val initial = 0
    }

}

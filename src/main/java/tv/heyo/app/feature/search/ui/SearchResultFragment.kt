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

/**
 * Shows the results of one content type, chosen by navArgs.type. A type that matches no branch
 * gets no adapter; only the back button is wired.
 */
class SearchResultFragment : Fragment() {

    val navArgs by navArgs<SearchResultArgs>()
    private var binding: SearchBaseBinding? = null
    /**
     * The query from navArgs is bound once, when the view model is first created.
     */
    private val searchViewModel by viewModel<SearchTypeViewModel> {
        parametersOf(navArgs.query)
    }
    internal val activityViewModel by activityViewModel<InteractionViewModel>()
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Only clear is used, not dispose, so the same CompositeDisposable still accepts additions if
     * the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        // Dropping the binding releases the destroyed view. The binding!! calls are valid only
        // between onCreateView and onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (navArgs.type) {
            ContentType.USER.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.users)
                    val adapter = UserAdapter(
                        this@SearchResultFragment::onUserItemClicked,
                        this@SearchResultFragment::onUserFollowClicked
                    )
                    resultsList.adapter = adapter
                    // The observer is tied to viewLifecycleOwner, so it is removed with the view
                    // and not added twice when the view is recreated.
                    searchViewModel.users.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
            ContentType.MUSIC.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.sound_tracks)
                    val adapter = SoundTrackAdapter(
                        this@SearchResultFragment::onSoundTrackItemClicked,
                        this@SearchResultFragment::onSoundTrackFollowClicked
                    )
                    resultsList.adapter = adapter
                    searchViewModel.musics.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
            ContentType.HASHTAG.getName() -> {
                binding!!.apply {
                    titleText.text = getString(R.string.hashtags)
                    val adapter = HashtagAdapter(
                        this@SearchResultFragment::onHashtagFollowClicked,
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

                    // A grid with a span count of 1 lays the clips out as a single column.
                    val layoutManager = GridLayoutManager(context, 1)
                    resultsList.apply {
                        setLayoutManager(layoutManager)
                        setAdapter(adapter)
                    }
                    searchViewModel.videoList.observe(viewLifecycleOwner) { adapter.submitList(it) }
                }
            }
        }
        binding!!.apply {
            backIcon.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun onUserFollowClicked(user: User){
        if (Config.isAppEnvAdminOrBeta().not()) {
            // In this environment a follow flag of false opens the login dialog. True or null
            // takes the unfollow path.
            if (user.youFollow == false) {
                navigateToRequireLoginDialog(requireContext(), user.name)
            } else {
                Utility.asyncCallback {
                    searchViewModel.unfollowUser(user.userId)
                }
            }
        } else {
            // In admin or beta environments the flag toggles: true unfollows, anything else
            // follows.
            Utility.asyncCallback {
                if (user.youFollow == true) {
                    searchViewModel.unfollowUser(user.userId)
                } else {
                    searchViewModel.followUser(user.userId)
                }
            }
        }
    }

    private fun onUserItemClicked(user: User){
        activityViewModel.clearPlayerQueue()
        findNavController().navigate(
            R.id.profileFragment,
            ProfileFragment.createArgs(userId = user.userId),
            Utility.getSlideNavOptions()
        )
    }

    private fun onSoundTrackFollowClicked(music: SoundTracksItem){
        if (Config.isAppEnvAdminOrBeta().not()) {
            if (music.isFavoriteSound == false) {
                navigateToRequireLoginDialog(requireContext(), music.name)
            } else {
                Utility.asyncCallback {
                    searchViewModel.unfollowMusic(music.id)
                }
            }
        } else {
            // The id is read before the async callback, so that callback uses this value.
            val id = music.id
            Utility.asyncCallback {
                if (music.isFavoriteSound == true) {
                    searchViewModel.unfollowMusic(id)
                } else {
                    searchViewModel.followMusic(id)
                }
            }
        }
    }

    private fun onSoundTrackItemClicked(music: SoundTracksItem){
        activityViewModel.clearPlayerQueue()
        // A blank id clears the player queue but does not navigate.
        if (music.id.isBlank().not()) {
            findNavController().navigate(
                R.id.musicFragment,
                MusicFragment.createArgs(music.id, music.title),
                Utility.getSlideNavOptions()
            )
        }
    }

    private fun onHashtagFollowClicked(hashtag: HashtagsItem){
        if (Config.isAppEnvAdminOrBeta().not()) {
            if (hashtag.isFormattedForFollowing() == false) {
                navigateToRequireLoginDialog(requireContext(), hashtag.toPrefixedTitle())
            } else {
                Utility.asyncCallback {
                    searchViewModel.unfollowHashtag(hashtag.tagId)
                }
            }
        } else {
            Utility.asyncCallback {
                if (hashtag.isFormattedForFollowing() == true) {
                    searchViewModel.unfollowHashtag(hashtag.tagId)
                } else {
                    searchViewModel.followHashtag(hashtag.tagId)
                }
            }
        }
    }

    private fun onHashtagItemClicked(hashtag: HashtagsItem){
        activityViewModel.clearPlayerQueue()
        findNavController().navigate(
            R.id.hashtagFragment,
            HashtagFragment.createArgs(
                hashtagId = hashtag.tagId.toString(),
                title = hashtag.toPrefixedTitle()
            ),
            Utility.getSlideNavOptions()
        )
    }

    /**
     * The defaults let this be passed by reference where only the video and position are given. In
     * that case query and isExplore come from navArgs.
     */
    private fun onVideoItemClicked(video: Video,
                                   position: Int,
                                   query : String = navArgs.query,
                                   isExplore : Boolean = navArgs.isExplore){
        activityViewModel.clearPlayerQueue()
        // Navigates only when feedVideo and its videoId are both non-null. clearPlayerQueue above
        // still runs when it does not navigate.
        if ((video.feedVideo?.videoId == null).not()) {
            findNavController().navigate(
                R.id.exploreFragment,
                ExploreFragment.createArgs(
                    preferredId = video.feedVideo?.videoId,
                    comeFrom = when(navArgs.type){
                        ContentType.HASHTAG.getName() -> NavigationOrigin.NavigationFromHashtagSearchVideo
                        ContentType.MUSIC.getName() -> NavigationOrigin.NavigationFromAudioSearchVideo
                        else -> NavigationOrigin.NavigationFromSearchFragment
                    },
                    tag =  when(navArgs.type){
                        ContentType.HASHTAG.getName() -> {
                            query
                        }
                        ContentType.MUSIC.getName() -> {
                            query
                        }
                        else -> video.getAnalyticsValue()
                    },
                    searchType = navArgs.type,
                    searchPosition = position,
                    isExplore = isExplore
                ),
                Utility.getSlideNavOptions()
            )
        }
    }

    companion object {
        const val initial = 0
    }

}

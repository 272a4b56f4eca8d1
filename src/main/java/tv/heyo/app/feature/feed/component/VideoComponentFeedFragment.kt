/*
 * Shows a grid of videos for one feed component: a hashtag, a music track or a game, chosen by the
 * navigation argument type. onViewCreated styles the header for that type, sets up the grid
 * adapter and buttons, and observes a view model keyed by type and componentId for videos,
 * bookmark state, loading state and title. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! use, including loadGameCover and showVideoGrid, must fall
 * inside that span.
 */
package tv.heyo.app.feature.feed.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsManager
import com.bumptech.glide.Glide
import app.ui.binding.VideoGridScreenBinding
import app.feed.VideoAdapter
import app.feed.bookmark.FeedComponentType
import app.feed.bookmark.VideoComponentFeedFragmentArgs
import app.feed.bookmark.VideoComponentViewModel
import app.media4.GameRegistry
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.valrolin.InteractionViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.media3.dpToPx
import app.media3.gridThumbnailSize
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx

class VideoComponentFeedFragment : Fragment() {
    /**
     * Null outside the view's lifetime; set in onCreateView and cleared in onDestroyView.
     */
    internal var binding: VideoGridScreenBinding? = null
    private lateinit var adapter: VideoAdapter

    /**
     * Holds the navigation arguments; type, componentId, componentName and componentIcon are read
     * from it.
     */
    internal val componentViewModel: VideoComponentFeedFragmentArgs by navArgs()
    /**
     * Koin builds the view model with type and componentId as parameters, so it loads data for
     * this one component.
     */
    internal val videoViewModel: VideoComponentViewModel by viewModel { parametersOf(componentViewModel.type, componentViewModel.componentId) }
    /**
     * Scoped to the host activity through Koin's sharedViewModel, so other fragments of that
     * activity share this instance.
     */
    private val sharedViewModel: InteractionViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoGridScreenBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment holding on to views that have been
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("${ componentViewModel.type }_feed_screen ")

        binding!!.run {
            // A type that matches none of the three names leaves the header's title, icons and
            // gradient as the layout sets them.
            val isHashtag = componentViewModel.type == FeedComponentType.HASHTAG.getName()
            val isMusic = componentViewModel.type == FeedComponentType.MUSIC.getName()
            val isGame = componentViewModel.type == FeedComponentType.GAME.getName()

            val icon = iconGradient
            val gradient = gradientView
            val titleIcon = iconTitle
            with(title) {
                if (isHashtag) {
                    // Hashtag names get a '#' prefix; music and game names are shown as given.
                    this.text = "#${componentViewModel.componentName}"
                    icon.setImageResource(R.drawable.hashtag_bg)
                    titleIcon.setImageResource(R.drawable.ic_hashtag_icon)
                    gradient.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.gradient_hashtag_screen,
                    )
                } else if (isMusic) {
                    this.text = "${componentViewModel.componentName}"
                    icon.setImageResource(R.drawable.music_bg)
                    titleIcon.setImageResource(R.drawable.ic_music_icon)
                    gradient.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.gradient_music_screen,
                    )
                } else if (isGame) {
                    this.text = "${componentViewModel.componentName}"
                    // A null or empty componentIcon falls back to the registry cover; otherwise
                    // the icon loads at 100 dp square, center-cropped with 4 dp corners.
                    if (componentViewModel.componentIcon != null) {
                        if (componentViewModel.componentIcon!!.isNotEmpty()) {
                            Glide.with(this@VideoComponentFeedFragment)
                                .load(componentViewModel.componentIcon)
                                .override(
                                    dpToPx(100F),
                                    dpToPx(100F),
                                )
                                .transform(CenterCropTransform(), RoundedCornersTransform(systemDpToPx(4)))
                                .into(titleIcon)
                        } else {
                            loadGameCover()
                        }
                    } else {
                        loadGameCover()
                    }

                    gradient.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.gradient_game_screen,
                    )
                    // Only game components hide the bookmark button.
                    binding!!.btBookmark.hide()
                }
            }

            // A tapped video opens the video list at its position (ActionDispatcher kind 5).
            adapter = VideoAdapter(gridThumbnailSize) { video -> app.callbacks5.ActionDispatcher(this@VideoComponentFeedFragment, 5).invoke(video) }
            // The grid reuses one adapter, and the videos observer below fills it.
            rvVideoGrid.adapter = adapter

            backButton.setOnClickListener {
                // Back returns to the previous destination on the navigation stack.
                findNavController().popBackStack()
            }

            btBookmark.setOnClickListener {
                // Removes the bookmark when set, else adds it (DispatchingCallback 9 / CallbackDispatcher 6).
                if (videoViewModel.isBookmarked) app.callbacks5.DispatchingCallback(this@VideoComponentFeedFragment, 9).invoke(true)
                else app.callbacks.CallbackDispatcher(this@VideoComponentFeedFragment, 6).invoke(true)
            }

            // The button's selected state follows the view model, so its look changes only once
            // the bookmark state is sent back.
            videoViewModel.bookmarkedState.observe(viewLifecycleOwner) { isBookmarked ->
                btBookmark.isSelected = isBookmarked.content
            }

            // Each emitted list is handed to the adapter to replace the grid's contents.
            videoViewModel.videos.observe(viewLifecycleOwner) { videos ->
                adapter.submitList(videos)
            }

            // LOADING shows the spinner, SUCCESS the grid, EMPTY the no-videos text (FeedFavoriteCallback 0).
            videoViewModel.state.observe(viewLifecycleOwner) { isLoading ->
                app.feed.bookmark.FeedFavoriteCallback(this@VideoComponentFeedFragment, 0).invoke(isLoading)
            }

            videoViewModel.title.observe(viewLifecycleOwner) {
                // The title view takes the view model's text as it arrives, set apart from the
                // header title chosen by type.
                titleView.text = it.toString()
            }
        }
    }

    /**
     * If componentId has no registry entry, Glide is given an empty model.
     */
    fun loadGameCover() {
        // Unlike the componentIcon path, the cover loads with no size override or transform.
        Glide.with(this)
            .load(GameRegistry.getGameCover(componentViewModel.componentId))
            .into(binding!!.iconTitle)
    }

    /**
     * Switches to the loaded state: spinner and error text hidden, grid shown.
     */
    fun showVideoGrid() {
        binding!!.run {
            progress.hide()
            errorTitle.hide()
            rvVideoGrid.show()
        }
    }
}

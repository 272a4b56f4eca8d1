/*
 * Shows a user's favorite music as a grid. A Koin view model keyed by the music component name and
 * the userId argument supplies the list, and onViewCreated wires the adapter before observing it.
 * Each uiState emission hides the progress view, switches between the grid and the error title,
 * and resubmits the whole list to the adapter as one static page. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! access must run while the view is alive.
 */
package tv.heyo.app.feature.profile.view.favorite.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import analytics.AnalyticsManager
import app.background.FavoriteMusicBinding
import favorite.FavoriteAdapter
import androidx.paging.PagingData
import app.callbacks.CallbackDispatcher
import app.feed.bookmark.FeedComponentType
import app.favorites.FavoriteViewModel
import app.valrolin.InteractionViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.media3.hide
import app.media3.show

class FavoriteMusicFragment : Fragment() {

    internal var binding: FavoriteMusicBinding? = null
    internal lateinit var adapter: FavoriteAdapter

    /**
     * Koin passes these two values to the view model in this order. userId is null when the
     * argument is absent, and arguments are read only when the view model is first created.
     */
    internal val profileViewModel: FavoriteViewModel by viewModel {
        parametersOf(FeedComponentType.MUSIC.getName(), arguments?.getString("userId"))
    }

    // Shared with the hosting activity
    internal val musicViewModel: InteractionViewModel by activityViewModel()

    /**
     * Used for an empty list: it hides both the progress view and the grid so that only the error
     * title stays visible.
     */
    internal fun showError() = with(binding!!) {
        progress.hide()
        rvMusicGrid.hide()
        errorTitle.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FavoriteMusicBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.trackScreenVisited("favorite music screen")
        // Item and bookmark taps go to CallbackDispatcher 19.
        adapter = FavoriteAdapter(CallbackDispatcher(this, 19)::invoke)


        binding!!.rvMusicGrid.adapter = adapter

        // Observing with viewLifecycleOwner detaches observers when the view is destroyed, before
        // binding becomes null. Each paged list is handed over as it stands; an empty one shows
        // the error title.
        profileViewModel.uiState.observe(viewLifecycleOwner) {
            binding!!.progress.hide()
            if (it.isEmpty()) showError() else with(binding!!) {
                rvMusicGrid.show()
                errorTitle.hide()
            }
            adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(it.toList()))
        }

    }

}

/*
 * Shows a user's favorite hashtags in a grid, with a progress bar and an error title for an empty
 * result. onCreateView builds the binding or throws naming the first absent view. onViewCreated
 * then logs the screen visit, attaches a FavoriteHashtagAdapter and observes the view model's
 * uiState, switching visibility and submitting each list. The view model is built with the hashtag
 * component type and the user id passed in the arguments under DEFAULT_TAB, and the binding is
 * cleared again in onDestroyView.
 */
package tv.heyo.app.feature.profile.view.favorite.hashtag

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.favorite.adapter.FavoriteHashtagAdapter
import app.callbacks5.ActionDispatcher
import app.feed.bookmark.FeedComponentType
import app.favorites.FavoriteViewModel
import glip.gg.R
import app.valrolin.InteractionViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.binding.BubbleViews
import app.media3.hide
import app.media3.show2

class FavoriteHashtagFragment : Fragment() {
    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException. A new adapter is made each time a view is created.
     */
    internal lateinit var adapter: FavoriteHashtagAdapter
    internal var binding: BubbleViews? = null

    /**
     * Created lazily on first access, which happens in onViewCreated. When there is no arguments
     * bundle, the user id parameter is null.
     */
    internal val viewModel: FavoriteViewModel by viewModel {
        parametersOf(FeedComponentType.HASHTAG.getName(), arguments?.getString(DEFAULT_TAB))
    }
    internal val hashtagViewModel: InteractionViewModel by sharedViewModel<InteractionViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_favorite_hashtag,
            container,
            false
        )
        // Binds the child views by hand; the id of the first missing one is reported
        var missingId = R.id.error_title
        val errorTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.error_title) as AppCompatTextView?
        if (errorTitle != null) {
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress) as ProgressBar?
            if (progress != null) {
                missingId = R.id.rv_hashtag_grid
                val rvHashtagGrid = ViewBindings.findChildViewById<android.view.View>(view, R.id.rv_hashtag_grid) as RecyclerView?
                if (rvHashtagGrid != null) {
                    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                    val root = view as ConstraintLayout
                    binding = BubbleViews(root, errorTitle, progress, rvHashtagGrid)
                    return root
                }
            }
        }
        // missingId names the first view whose lookup returned null. For example, it is
        // R.id.progress when only the error title was found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each view creation, so returning to this screen from the back stack logs another
        // visit.
        AnalyticsManager.trackScreenVisited("favorite hashtag screen")
        // Item and bookmark taps go to ActionDispatcher 21.
        adapter =
            FavoriteHashtagAdapter(ActionDispatcher(this, 21))
        binding!!.rvHashtagGrid.adapter = adapter

        // Each paged list of favorites replaces the shown one; the progress goes with the first
        // list, and an empty one shows the error title.
        viewModel.uiState.observe(viewLifecycleOwner) {
            // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears
            // the binding, and these !! reads do not run on a destroyed view.
            hide(binding!!.progress)
            if (it.isEmpty()) {
                showError()
            } else {
                hide(binding!!.errorTitle)
                show2(binding!!.rvHashtagGrid)
            }
            // An empty list is still submitted, which clears any grid items left over from an
            // earlier non-empty list.
            adapter.submitList(it)
        }
    }

    /**
     * Also hides the progress bar itself, so it gives the same error state whether or not the
     * observer has run yet.
     */
    fun showError() {
        hide(binding!!.progress)
        hide(binding!!.rvHashtagGrid)
        show2(binding!!.errorTitle)
    }

    companion object {
        // Argument key holding the id of the user whose favorite hashtags are shown
        const val DEFAULT_TAB = "user_id"
    }
}

/*
 * Runs the search screen: typed text is trimmed and pushed into the view model's query subject,
 * and search results observed from the view model are passed to an ActionDispatcher. The explore
 * feed fills a separate list, and swipe-to-refresh forces it to reload. Whether the back button,
 * results list, results label and explore list are visible depends on whether the field is empty.
 * Taps on results are logged to analytics, and a header tap also navigates to the result screen.
 * The binding is only valid between onCreateView and onDestroyView, and every helper dereferences
 * it with !!, so they must only run while the view exists.
 */
package tv.heyo.app.feature.search.ui

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.functional.ExploreFeedAdapter
import app.callbacks7.ActionLambda
import app.search4.Resource
import app.functional.GlobalSearchAdapter
import app.callbacks5.ActionDispatcher
import app.functional.SearchToSearchResultAction
import app.search4.ContentType
import app.media3.hide
import app.media3.show
import analytics.AnalyticsManager
import app.valrolin.InteractionViewModel
import glip.gg.R
import glip.gg.databinding.FragmentSearchBinding

class SearchFragment : Fragment() {

    /**
     * Created in onCreate and disposed in onDestroyView.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Koin scopes this view model to the fragment; sharedViewModel below is scoped to the hosting
     * activity, so its state outlives this screen.
     */
    val searchViewModel: SearchScreenViewModel by viewModel()
    internal val sharedViewModel: InteractionViewModel by sharedViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so that the fragment does not hold the
     * view hierarchy after it is destroyed.
     */
    internal var binding: FragmentSearchBinding? = null

    internal var adapter: GlobalSearchAdapter? = null
    private lateinit var resultsAdapter: ExploreFeedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("search")

        binding!!.etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // The query is trimmed but the emptiness check below uses the raw text, so
                    // typing "  " sends "" while the back button stays visible.
                    searchViewModel.searchQuerySubject.onNext(s.toString().trim())
                    if (s.isNotEmpty()) {
                        // Starting the transition before the visibility change makes the change
                        // animate.
                        TransitionManager.beginDelayedTransition(binding!!.root, createResultsTransition())
                        binding!!.backButtonSearch.visibility = View.VISIBLE
                    } else {
                        hideResultsLabel()
                        TransitionManager.beginDelayedTransition(binding!!.root, createResultsTransition())
                        binding!!.backButtonSearch.visibility = View.GONE
                        showExploreAndHideResults()
                        showExploreList()
                    }
                }
            }

        })
        // Each emission sets the label and shows the results list before the value is dispatched.
        searchViewModel.exploreResultsLive.observe(viewLifecycleOwner) {
            setResultsLabel(resources.getString(R.string.search_results))
            binding!!.rvSearchResults.show()
            // The result itself (loading, error, empty, or the sections for GlobalSearchAdapter).
            ActionDispatcher(this, 23)(it)
        }
        binding!!.backButtonSearch.setOnClickListener {
            findNavController().popBackStack()
        }
        // The explore list (games and hashtag rows) reports its taps through ActionLambda kind 20.
        resultsAdapter = ExploreFeedAdapter(ActionLambda(this, 20))
        binding!!.rvExplore.adapter = resultsAdapter
        // Only a Data2 value replaces the adapter's response. notifyDataSetChanged is used because
        // the whole response is swapped. The progress bar hides on every state, including Loading,
        // while the refresh spinner stops only once the state is no longer Loading.
        searchViewModel.exploreFeed.observe(viewLifecycleOwner) {
            if (it is Resource.Data2) {
                resultsAdapter.feedResponse = it.value
                resultsAdapter.notifyDataSetChanged()
            }
            hideProgress()
            if (it !is Resource.Loading) binding!!.swipeRefreshView.isRefreshing = false
        }
        // true is passed to loadExploreFeed for a pull-to-refresh reload.
        binding!!.swipeRefreshView.setOnRefreshListener { searchViewModel.loadExploreFeed(true) }
    }

    /**
     * Hides the explore list and shows the progress bar; the explore feed observer hides the bar
     * again on the next emission.
     */
    internal val refreshListener = {
        hideExploreList()
        binding!!.progressBar.show()
    }

    internal fun hideExploreList() {
        binding!!.rvExplore.hide()
    }

    internal fun showExploreAndHideResults() {
        binding!!.rvExplore.show()
        binding!!.rvSearchResults.hide()
    }

    internal fun hideProgress() {
        binding!!.progressBar.hide()
    }

    internal fun hideResultsLabel() {
        binding!!.labelSearchResults.hide()
    }

    internal fun setResultsLabel(label: String) {
        binding!!.labelSearchResults.text = label
    }

    private fun showExploreList() {
        binding!!.rvExplore.show()
    }

    /**
     * An AutoTransition limited to the back button and results list, so other views change without
     * animation.
     */
    private fun createResultsTransition(): Transition {
        return AutoTransition().apply {
            addTarget(binding!!.backButtonSearch)
            addTarget(binding!!.rvSearchResults)
        }
    }

    /**
     * Logs only when the field has text; the type is sent unchanged with click_location "item" and
     * the trimmed term.
     */
    fun logSearchItemClicked(type: String){
        val term = binding!!.etSearchInput.text
        if(term!=null){
            if(term.isNotEmpty()) {
                AnalyticsManager.logEventWithCategory(
                    "search_result_clicked", "search", mapOf(
                        "type" to type,
                        "click_location" to "item",
                        "term" to term.toString().trim()
                    )
                )
            }
        }
    }

    fun logSearchResultClicked(searchType: String){
        val term = binding!!.etSearchInput.text
        if(term!=null){
            if(term.isNotEmpty()) {
                // Maps a content-type name to an analytics label, for example
                // ContentType.USER.getName() gives "user". An unmatched name is logged as
                // "unknown", but navigation below still receives the raw searchType.
                val value = when (searchType) {
                    ContentType.VIDEO.getName() -> "video"
                    ContentType.USER.getName() -> "user"
                    ContentType.HASHTAG.getName() -> "hashtag"
                    ContentType.MUSIC.getName() -> "music"
                    else -> "unknown"
                }
                AnalyticsManager.logEventWithCategory(
                    "search_result_clicked", "search", mapOf(
                        "type" to value,
                        "click_location" to "header",
                        "term" to term.toString().trim()
                    )
                )
                // Opens the result screen with the same trimmed term that was logged.
                findNavController().navigate(
                    SearchToSearchResultAction(
                        searchType,
                        term.toString().trim(),
                    )
                )
            }
        }
    }
}

// Branches of CallbackDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks5

import explore.ExploreAdapter
import query.QueryViewModel
import query.a1_2
import query.z0_2
import searchresult.SearchResultAdapter
import searchstate.ExploreFeedState
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerSideEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerViewModel

/**
 * Each branch casts the target and the passed value to the types its kind expects, so a kind
 * paired with the wrong objects throws ClassCastException before any work is done.
 */
object CallbackDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        // The when has no else branch, so a kind without a branch here does nothing and returns
        // normally.
        when (kind) {
            15 ->{
                target as QueryViewModel
                value as String

                // Work launched in viewModelScope is cancelled when the view model is cleared.
                target.viewModelScope.launch(z0_2(), block = a1_2(target, value, null))
            }
            // The refresh spinner follows the feed state: Loading turns it on, while Success,
            // Error and Idle turn it off. Any other ExploreFeedState subtype leaves the spinner as
            // it is.
            17 -> {
                target as SearchFragment
                value as ExploreFeedState

                if (value is ExploreFeedState.Loading) {
                    target.binding!!.swipeRefreshLayout.isRefreshing = true
                } else if (value is ExploreFeedState.Success) {
                    // The feed payload is cast to ExploreFeedResponse, so a Success carrying any
                    // other data type throws here, before the adapter is touched.
                    val exploreFeed = value.data as ExploreFeedResponse

                    // The adapter is created once and reused across Success states.
                    if (target.exploreAdapter == null) {
                        target.exploreAdapter = ExploreAdapter(target.exploreListener)
                    }
                    // The adapter is attached again on every Success, even when it is already set.
                    // The requireNotNull checks cannot fail at this point, because a missing
                    // adapter was created just above.
                    target.binding!!.exploreRecyclerView.adapter = requireNotNull(target.exploreAdapter) { "exploreAdapter" }
                    requireNotNull(target.exploreAdapter) { "exploreAdapter" }.exploreFeedResponse = exploreFeed
                    // A full rebind is needed because the whole feed response is replaced.
                    requireNotNull(target.exploreAdapter) { "exploreAdapter" }.notifyDataSetChanged()
                    // The spinner is stopped only after the new feed has been bound and the
                    // adapter notified.
                    target.binding!!.swipeRefreshLayout.isRefreshing = false

                    val searchAdapter = target.searchAdapter
                    // With no search adapter yet, neither view is switched. Non-empty search
                    // results take precedence over the explore feed.
                    if (searchAdapter != null) {
                        // For example, a search response with three items switches the screen to
                        // search results, while one with zero items switches it back to the
                        // explore feed.
                        if (searchAdapter.searchResponse.getItems().isNotEmpty()) {
                            target.showSearchResults()
                        } else {
                            target.showExploreFeed()
                        }
                    }
                } else if(value is ExploreFeedState.Error) {
                    target.binding!!.swipeRefreshLayout.isRefreshing = false
                }
                else if(value is ExploreFeedState.Idle){
                    target.binding!!.swipeRefreshLayout.isRefreshing = false
                }
            }
            // The paged list is submitted as it arrives, and a null list is passed on as null
            // instead of being skipped.
            18 -> {
                target as SearchResultAdapter
                value as PagedList<*>?
                (target as PagedListAdapter<Any, *>).submitList(value as PagedList<Any>?)
            }
            // Only b_2 events are handled here. The as? cast yields null for any other event, so
            // the whole also block, including the state update at its end, is skipped.
            25 ->{
                target as MusicExplorerViewModel
                value as dt.a_2.e_2

                (value as? dt.a_2.e_2.b_2)?.also { selectedInputButtonEvent ->
                    when (selectedInputButtonEvent.d as MusicExplorerSideEffect?) {
                        MusicExplorerSideEffect.BackClicked -> {
                            "Back Button Clicked".also { s ->
                                MusicExplorerViewModel.logger.info(s)
                            }
                            // BackClicked and PlaylistSelected both reapply the current
                            // selectedIndex after logging. CloseClicked, SelectedMusicClicked and
                            // SongStaged only log.
                            target.updateSelection(target.selectedIndex)
                        }

                        MusicExplorerSideEffect.SongStaged -> {
                            "On Song Staged".also { s ->
                                MusicExplorerViewModel.logger.info(s)
                            }
                        }

                        MusicExplorerSideEffect.CloseClicked -> "Close Button Clicked"
                            .also { s ->
                                MusicExplorerViewModel.logger.info(s)
                            }

                        MusicExplorerSideEffect.SelectedMusicClicked ->"Selected Music Button Clicked"
                            .also { s ->
                                MusicExplorerViewModel.logger.info(s)
                            }

                        MusicExplorerSideEffect.PlaylistSelected -> {
                            "Playlist selected".also { s ->
                                MusicExplorerViewModel.logger.info(s)
                            }
                            target.updateSelection(target.selectedIndex)
                        }

                        null -> {
                            "Bad State".also { s ->
                                MusicExplorerViewModel.logger.info(s)
                            }
                        }

                    }
                    // The state is updated for every b_2 event, whatever its side effect.
                    target.state.i(selectedInputButtonEvent.c)
                }
            }
        // end of moved branches
        }
    }
}

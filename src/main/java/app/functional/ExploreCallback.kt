package app.functional

import app.feed4.FeedType
import app.navigation2.findNavController
import com.tinder.StateMachine as StateEditor
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

/**
 * Two-argument callback shared by the search result video click ([kind] 0)
 * and a music explorer state transition (any other [kind]).
 */
class ExploreCallback(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * For kind 0, target must be a SearchResultFragment and second an Int position, and first is
     * ignored. For any other kind, first must be MusicExplorerState.Start. Wrong types throw
     * ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as SearchResultFragment
                val position = second as Int
                val action = SearchResultToVideoListAction(
                    fragment.navArgs.feedId,
                    position,
                    FeedType.SEARCH_VIDEO.type
                )
                fragment.findNavController().navigate(action)
                // Navigation yields Unit. The other branch returns the transition result.
                return Unit
            }
            else -> {
                // The music explorer's graph: a Loading state moves on to Ready (the reducer's
                // PlaylistsLoaded step), with no side effect.
                val scope = target as StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState.Loading>
                val state = first as MusicExplorerState.Loading
                return with(scope) { state.transitionTo(MusicExplorerState.Ready, null) }
            }
        }
    }
}

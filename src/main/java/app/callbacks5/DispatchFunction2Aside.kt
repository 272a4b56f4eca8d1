// Branches of DispatchFunction2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks5

import app.feed.callbacks.ActionDispatcher
import app.clicks.ActionHandler
import search.StateTransitionHandler
import com.tinder.StateMachine as StateGraph
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent

object DispatchFunction2Aside {
    fun asideBranches(kind: Int, target: Any?, p1: Any?) {
        when (kind) {
            8 -> {
                // Transitions of the music explorer state for each of its events
                val scope = p1 as StateGraph.GraphBuilder<*, *, *>.StateDefinitionBuilder<*>
                // Each of the three event classes gets its own filter, so the handlers are keyed
                // to distinct events. ActionHandler and ActionDispatcher both receive 2, but as
                // two different classes, so the number is read by each one separately.
                scope.on(
                    StateGraph.Matcher.any(MusicExplorerEvent.RefreshRequested::class.java),
                    StateTransitionHandler(scope, 1)
                )
                scope.on(
                    StateGraph.Matcher.any(MusicExplorerEvent.SongDownloaded::class.java),
                    ActionHandler(scope, 2)
                )
                scope.on(
                    StateGraph.Matcher.any(MusicExplorerEvent.OnSelectedMusicButtonClicked::class.java),
                    ActionDispatcher(scope, 2)
                )
                return Unit
            }
        // end of moved branches
        }
    }
}

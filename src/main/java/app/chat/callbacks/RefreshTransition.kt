package app.chat.callbacks

import com.tinder.StateMachine as StateEditor
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

/**
 * The music explorer graph's "refresh requested" step (unnamed.LambdaHandler kind 7): the state it
 * is defined on goes back to Loading, with no side effect. [kind] tells the call sites apart.
 */
class RefreshTransition(
    private val scope: StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState>,
    private val kind: Int
) : (MusicExplorerState, MusicExplorerEvent.RefreshRequested) -> StateEditor.Graph.State.TransitionTo<MusicExplorerState, MusicExplorerEffect> {
    override fun invoke(
        state: MusicExplorerState,
        event: MusicExplorerEvent.RefreshRequested
    ): StateEditor.Graph.State.TransitionTo<MusicExplorerState, MusicExplorerEffect> =
        with(scope) { state.transitionTo(MusicExplorerState.Loading, null) }
}

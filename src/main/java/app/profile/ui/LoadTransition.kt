package app.profile.ui

import com.tinder.StateMachine as StateEditor
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

/**
 * The music explorer graph's "playlists loaded" step (unnamed.LambdaHandler kind 7): the state it
 * is defined on moves to Ready, with no side effect. [kind] tells the call sites apart.
 */
class LoadTransition(
    private val scope: StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState>,
    private val kind: Int
) : (MusicExplorerState, MusicExplorerEvent.PlaylistsLoaded) -> StateEditor.Graph.State.TransitionTo<MusicExplorerState, MusicExplorerEffect> {
    override fun invoke(
        state: MusicExplorerState,
        event: MusicExplorerEvent.PlaylistsLoaded
    ): StateEditor.Graph.State.TransitionTo<MusicExplorerState, MusicExplorerEffect> =
        with(scope) { state.transitionTo(MusicExplorerState.Ready, null) }
}

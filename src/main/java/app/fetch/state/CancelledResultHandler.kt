/*
 * Handles a success result while Loading by asking the owner to prepare a fetch and keeping the
 * machine in the same Loading state.
 */
package app.fetch.state

import app.fetch.FetchEvent
import app.fetch.FetchState
import com.tinder.StateMachine as StateEditor
import kotlin.jvm.functions.Function2

internal class CancelledResultHandler(
    private val owner: WinnerListAdapter.WinnerClickListener,
    private val builder: StateEditor.GraphBuilder<FetchState, FetchEvent, Any>.StateDefinitionBuilder<FetchState.Loading>
) : Function2<FetchState.Loading, FetchEvent.FetchResult.Success, StateEditor.Graph.State.TransitionTo<FetchState, Any>> {
    override fun invoke(loading: FetchState.Loading, e: FetchEvent.FetchResult.Success): StateEditor.Graph.State.TransitionTo<FetchState, Any> {
        // This owner call is the only effect; the event's outcome is not read.
        owner.prepareFetch()
        // dontTransition keeps this Loading value, so its subscription, attempt and delay stay as
        // they were.
        return builder.dontTransition(loading)
    }
}
